/*
 * Binds income records to list rows built from item_dis_reve. Each row shows a record's
 * description in a gradient text view, its created time and its money amount. The constructor also
 * reads "text1" from the given JSON and exposes it as a public field.
 */
package cn.net.eldatia.dratelix.base.units.distribution.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.distribution.model.RevenueBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.TextViewGradient;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class RevenueAdapter extends RecyclerArrayAdapter<RevenueBean> {
    JSONObject json;
    public String text1;

    public RevenueAdapter(Context context, JSONObject json) {
        super(context);
        this.json = json;
        // Read once here, so a later change to json is not seen.
        text1 = JsonUtil.getJsonData(json, "text1");
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    class ViewHolder extends BaseViewHolder<RevenueBean> {
        /**
         * These initializers run after the super constructor has inflated item_dis_reve, so the $
         * lookups find the row's views.
         */
        TextViewGradient tvName = $(R.id.tv_name);
        TextView tvOrder = $(R.id.tv_order);
        TextView tvPrice = $(R.id.tv_price);

        public ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_dis_reve);
            // Gradient scope 800 and black are set once for each holder, not on every bind, so
            // recycled rows keep them.
            tvName.setGradientScope(800);
            tvName.setColor(Color.parseColor("#000000"));
        }

        @Override
        public void setData(RevenueBean data) {
            super.setData(data);
            tvName.setText(data.description);
            tvOrder.setText(data.created);
            // money and created are shown exactly as received, with no formatting.
            tvPrice.setText( data.money);

        }
    }
}
