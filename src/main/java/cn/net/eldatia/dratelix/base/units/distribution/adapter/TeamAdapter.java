/*
 * Binds team members to rows built from item_dis_tem. Each row shows "nickname(mobile)" and loads
 * the portrait with Glide. The second line depends on flag. When flag is true, it shows text1 with
 * its dashes replaced by the consumption. When flag is false, it shows text2, the team size,
 * spacing and then text1, with the dashes replaced the same way, plus an arrow and the scale
 * percentage. text1 and text2 come from the JSON given to the constructor.
 */
package cn.net.eldatia.dratelix.base.units.distribution.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.distribution.model.TeamBean;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class TeamAdapter extends RecyclerArrayAdapter<TeamBean> {

    JSONObject json;
    public String text1;
    public String text2;

    public TeamAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        // Both templates are read once at construction; a null text1 would make setData throw on
        // replace.
        text1 = JsonUtil.getJsonData(json, "text1");
        text2 = JsonUtil.getJsonData(json, "text2");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {
        TextView tvName = $(R.id.tv_name);
        TextView tvUrl = $(R.id.tv_url);
        CircleImageView ivHead = $(R.id.iv_head);
        ImageView iv_right = $(R.id.iv_right);
        TextView tvSca = $(R.id.tv_sca);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dis_tem);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // String concatenation turns a null nickname or mobile into the text "null".
            tvName.setText(data.nickname + "(" + data.mobile + ")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            // Holders are recycled, so each branch sets visibility and text for both the arrow and
            // the scale view; dropping one side would leak the previous row's state.
            if (data.flag) {
                // replace swaps every "-", so with text1 "Spent -" and consumption "120" the line
                // reads "Spent 120"; a null consumption shows "null".
                String str = text1.replace("-", "" + data.consumption);
                tvUrl.setText(str);
                iv_right.setVisibility(View.GONE);
                tvSca.setVisibility(View.GONE);
                tvSca.setText("");
            } else {
                // The dashes are replaced after joining, so a "-" in text2 or in team also becomes
                // the consumption. Example: text2 "Team:", team "5", text1 "Spent -", consumption
                // "120" gives "Team:5           Spent 120".
                String str2 = text2 + data.team + "           " + text1;
                str2 = str2.replace("-", "" + data.consumption);
                tvUrl.setText(str2);
                iv_right.setVisibility(View.VISIBLE);
                tvSca.setVisibility(View.VISIBLE);
                // A scale of "12" shows "12%".
                tvSca.setText(data.scale + "%");
            }
            // Runs on both branches, giving the scale view theme colour A1 and corner value 10
            // even while it is hidden.
            EasyShapeUtils.setShapeCorner_Color(tvSca, Style.themeA1, 10);
        }
    }

}
