/*
 * Lists the products of an order in a RecyclerView, one item_order_products row per ProductsBean.
 * Each row shows an image, the name, the amount prefixed by a currency text, the count and an
 * optional express note. The currency and label texts are read once from a JSON string given to
 * the constructor and reused for each row. Colors from Style and text sizes from SkbApp.style are
 * applied again on every bind, and images load through Glide into the row's ImageView.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_order_details.model.ProductsBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ProductsBean> list;
    private LayoutInflater mLayoutInflater;

    private ListViewHolder holder;
    private String currency;
    private String text_count;
    private String text_price;
    private String text_no_express;

    public ProductsAdapter(Context context, List<ProductsBean> list, String label) {
        super();
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Four keys are read from the label string: currency, text_count, text_price and
        // text_no_express. None of the texts differ per item.
        JSONObject json = JsonUtil.toJSONObject(label);

        currency = JsonUtil.getJsonData(json, "currency");
        text_count = JsonUtil.getJsonData(json, "text_count");
        text_price = JsonUtil.getJsonData(json, "text_price");
        text_no_express = JsonUtil.getJsonData(json, "text_no_express");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_order_products, parent, false);
        ListViewHolder holder = new ListViewHolder(mView);
        return holder;
    }

    GradientDrawable gd;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;

        this.holder.tvName.setTextColor(Style.black1);
        // The name and the express note both get the size that SkbApp.style.fontsize returns for
        // 30 with false.
        this.holder.tvName.setTextSize(SkbApp.style.fontsize(30, false));
        this.holder.tvExpress.setTextSize(SkbApp.style.fontsize(30, false));
        this.holder.tvCount.setTextColor(Style.gray1);
        this.holder.tvCountLabel.setTextColor(Style.gray2);
        this.holder.tvPrice.setTextColor(Style.gray1);
        this.holder.tvPriceLabel.setTextColor(Style.gray2);

        // Each label ends with a full-width colon, so a text_count of "Qty" shows "Qty：".
        this.holder.tvCountLabel.setText(text_count + "：");
        this.holder.tvPriceLabel.setText(text_price + "：");

        // The currency is joined directly to the amount with no separator. For example, currency
        // "¥" and amount "12.50" show "¥12.50".
        this.holder.tvPrice.setText(currency+ list.get(position).amount);
        this.holder.tvCount.setText(list.get(position).count);
        this.holder.tvName.setText(list.get(position).name);

        // Glide ties the load to mContext and puts the image into this holder's ImageView,
        // replacing any earlier request for that view.
        Glide.with(mContext).load(list.get(position).img).into(this.holder.iv);
        // Only the exact string "0" shows text_no_express. Any other value sets empty text, so a
        // recycled row does not keep the note from an earlier item.
        if (list.get(position).express.equals("0")) {
            this.holder.tvExpress.setText(text_no_express);
        } else {
            this.holder.tvExpress.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    //自己的ViewHolder类，用来填充和管理item的
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_express)
        TextView tvExpress;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_count_label)
        TextView tvCountLabel;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_price_label)
        TextView tvPriceLabel;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
