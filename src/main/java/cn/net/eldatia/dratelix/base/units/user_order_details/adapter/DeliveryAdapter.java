/*
 * Shows one row per DeliveryBean in a RecyclerView. Each row holds the logistics name with a
 * label, the logistics order number, and a rounded button whose clicks are passed to an outside
 * listener together with the row position. The label texts come from a JSON string given to the
 * constructor. The button background is built once there and applied to every row. Rows are
 * inflated from item_order_delivery, and their views are bound through ButterKnife in
 * ListViewHolder.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_order_details.model.DeliveryBean;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class DeliveryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<DeliveryBean> list;
    private LayoutInflater mLayoutInflater;
    private ListViewHolder holder;
    private String text;
    private String text_btn;

    public DeliveryAdapter(Context context, List<DeliveryBean> list, String label) {
        super();
        mContext = context;
        this.list = list;
        mLayoutInflater = LayoutInflater.from(mContext);

        // The label string is parsed once, and only the keys text_no and text_btn are read. Every
        // row reuses these two texts instead of taking them from its own item.
        JSONObject json = JsonUtil.toJSONObject(label);
        text = JsonUtil.getJsonData(json, "text_no");
        text_btn = JsonUtil.getJsonData(json, "text_btn");

        int themeA1 = Style.themeA1;//便于使用

        int white1 = Style.white1;//便于使用

        // This single drawable is built once and set as the background of every bound row's
        // button. It has a white1 fill, a corner radius of 60 pixels and a 2-pixel stroke in
        // themeA1.
        gd = new GradientDrawable();
        gd.setColor(white1);//背景颜色
        gd.setCornerRadius(60);//圆角半径
        gd.setStroke(2, themeA1);  //边框
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = mLayoutInflater.inflate(R.layout.item_order_delivery, parent, false);
        ListViewHolder holder = new ListViewHolder(mView);
        return holder;
    }

    GradientDrawable gd;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder = (ListViewHolder) holder;
        this.holder.tvGet.setBackground(gd);
        this.holder.tvGet.setTextColor(Style.themeA1);
        this.holder.tvLabel.setTextColor(Style.gray2);
        this.holder.tvNo.setTextColor(Style.gray2);
        // The label joins logistics, a dash and text, then adds a full-width colon. For example,
        // logistics "X" with text "No" reads "X-No：".
        this.holder.tvLabel.setText(list.get(position).logistics + "-" + text + "：");
        this.holder.tvNo.setText(list.get(position).logistics_order);
        this.holder.tvGet.setText(text_btn);
        // A new listener replaces the old one on every rebind, so a click reports the position
        // from the latest bind of that holder.
        this.holder.tvGet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调点单的条目
                mItemClickListener.onItemClick(v, position);
            }
        });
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
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.tv_no)
        TextView tvNo;
        @BindView(R.id.tv_get)
        TextView tvGet;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private DeliveryAdapter.OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The click handler calls this listener without a check, so the listener is expected to be set
     * before rows can be tapped.
     */
    public void setOnItemClickListener(DeliveryAdapter.OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

}
