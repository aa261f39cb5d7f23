/*
 * A ListView adapter that shows special-topic entries as a tag, a title and a description. For
 * each bean, getView reads the tag text and the click command from blocksObj under the bean's
 * type, using dotted paths, and writes the command back into the bean. The command fields are
 * filled only once a row has been bound.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeSpecialBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 专题
 */
public class HomeSpecialAdapter extends BaseAdapter {

    Context context;
    List<HomeSpecialBean> list;
    /**
     * Config keyed by entry type, with each type holding "text" and
     * "cmd_click.cmdType"/"cmd_click.param". It is read with dotted paths.
     */
    JSONObject blocksObj;

    public HomeSpecialAdapter(Context context, List<HomeSpecialBean> list, JSONObject blocksObj) {
        this.context = context;
        this.list = list;
        this.blocksObj = blocksObj;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reassigned on every getView, so it points only to the row bound last.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_blocks_special, null);
            holder = new ViewHolder(convertView);
            // Storing the holder on the view lets a recycled convertView skip inflation and
            // binding.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomeSpecialBean bean = list.get(position);
        String tag = "";
        // Example: type "live" reads "live.text" as the tag, takes cmdType and param from
        // "live.cmd_click", and sets typeNo to "id". An unknown type leaves the tag empty and the
        // bean unchanged. A null type throws.
        switch (bean.type) {
            case "course":
                tag = JsonUtil.getJsonData(blocksObj, "course.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"course.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "course.cmd_click.param");
                // course, question_set and products set typeNo "no", live and vod set "id", and
                // news leaves typeNo as it was.
                bean.typeNo = "no";
                break;
            case "question_set":
                tag = JsonUtil.getJsonData(blocksObj, "question_set.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"question_set.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "question_set.cmd_click.param");
                bean.typeNo = "no";
                break;
            case "products":
                tag = JsonUtil.getJsonData(blocksObj, "products.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"products.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "products.cmd_click.param");
                bean.typeNo = "no";
                break;
            case "news":
                tag = JsonUtil.getJsonData(blocksObj, "news.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"news.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "news.cmd_click.param");
                break;
            case "live":
                tag = JsonUtil.getJsonData(blocksObj, "live.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"live.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "live.cmd_click.param");
                bean.typeNo = "id";
                break;
            case "vod":
                tag = JsonUtil.getJsonData(blocksObj, "vod.text");
                bean.cmdtype = JsonUtil.getJsonData(blocksObj,"vod.cmd_click.cmdType");
                bean.param = JsonUtil.getJsonData(blocksObj, "vod.cmd_click.param");
                bean.typeNo = "id";
                break;
        }
        // The tag colour is set on every bind, so recycled rows always use themeA1.
        holder.tvTag.setTextColor(Style.themeA1);
        holder.tvTag.setText(tag);
        holder.tvTitle.setText(bean.title);
        holder.tvDesc.setText(bean.desc);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_tag)
        TextView tvTag;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
