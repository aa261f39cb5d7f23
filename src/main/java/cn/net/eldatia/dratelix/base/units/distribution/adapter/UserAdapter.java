/*
 * Binds user entries, held as TeamBean, to rows built from item_dis_user. Each row shows
 * "nickname(mobile)", loads the portrait with Glide, and fills a line from the text1 template with
 * the consumption put in place of its dashes. text1 is read once from the JSON the constructor
 * gets.
 */
package cn.net.eldatia.dratelix.base.units.distribution.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.distribution.model.TeamBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.CircleImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserAdapter extends RecyclerArrayAdapter<TeamBean> {
    JSONObject json;
    public String text1;

    public UserAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        // Read once here; a null text1 would make setData throw on replace.
        text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<TeamBean> {
        TextView tvName = $(R.id.tv_name);
        TextView tvUrl = $(R.id.tv_url);
        CircleImageView ivHead = $(R.id.iv_head);

        public ViewHolder(ViewGroup parent) {
            // The field initializers above run after this super call inflates the layout, so $
            // finds the views.
            super(parent, R.layout.item_dis_user);
        }

        @Override
        public void setData(TeamBean data) {
            super.setData(data);
            // Null fields appear as the text "null", for example "null(13800000000)".
            tvName.setText(data.nickname + "(" + data.mobile + ")");
            Glide.with(ivHead.getContext()).load(data.portrait).into(ivHead);
            // Every "-" in text1 is replaced; with text1 "Spent -" and consumption "80" the row
            // reads "Spent 80".
            String str = text1.replace("-", "" + data.consumption);
            tvUrl.setText(str);
        }
    }
}
