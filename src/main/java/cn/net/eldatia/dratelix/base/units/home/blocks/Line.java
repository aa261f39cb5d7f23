/*
 * Hides a divider block that directly follows another divider and otherwise shows or hides it by a
 * flag.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;

import com.alibaba.fastjson.JSONArray;

public class Line {

    /**
     * Only positions after the first are handled, since position - 1 indexes the block array. At
     * position 0 the view keeps its current visibility.
     */
    public static void setVisiable(HomeHolder.LineViewHolder holder, boolean isSetLine, RecyclerView recyclerView, int position, JSONArray jsonArray) {
        //控制分割线的方法
        if (position > 0) {
            //上一个模块是分割线，所以这位置就不用加了
            if (jsonArray.getJSONObject(position - 1).getString("blockID").equals("blocks_line")) {
                holder.llView.setVisibility(View.GONE);
            } else {
                if (isSetLine) {
                    holder.llView.setVisibility(View.VISIBLE);
                } else {
                    holder.llView.setVisibility(View.GONE);
                }
            }
        }
    }
}
