/*
 * Shows a list of coupon JSON objects as RecyclerView rows. The constructor loads three icon
 * sources from SkbApp.style and the per-type style table from Pdu.dp key c.coupontype.
 * onBindViewHolder reads one coupon, looks up its type in that table for the label, background
 * colour and value unit, and fills the holder's views. setData swaps the list and redraws
 * everything, and a null list gives zero rows.
 */
package cn.net.eldatia.dratelix.base.units.coupon_my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class MyDisCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private JSONArray dataArray;
    private Context mContext;
    GradientDrawable gd;
    private LayoutInflater mLayoutInflater;
    /**
     * Date pattern applied to both pd_from and pd_to; the row joins the two formatted values with
     * a hyphen.
     */
    private String format = "yyyy/MM/dd";
    private String coupon_dashed , coupon_disabled, coupon_used;
    private JSONObject cStyle;
    /**
     * Reassigned on every bind to the row being filled, and read only within that bind call.
     */
    private ListViewHolder holder;

    public MyDisCouponAdapter(Context context, JSONArray jsonArray) {
        mContext = context;
        dataArray = jsonArray;
        mLayoutInflater = LayoutInflater.from(context);
        coupon_dashed = SkbApp.style.icon("coupon_dashed");
        coupon_disabled = SkbApp.style.icon("coupon_disabled");
        coupon_used = SkbApp.style.icon("coupon_used");
        // Style table keyed by coupon type; during binding each entry is read for name, bgcolor3
        // and valueunit.
        cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_my_dis_coupon, parent, false);
        ListViewHolder holder = new ListViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.holder = (ListViewHolder) holder;
        // All fields are read as strings through JsonUtil, so preq and used are compared as text
        // below.
        JSONObject contentObj = dataArray.getJSONObject(position);
        String couponName = JsonUtil.getJsonData(contentObj, "name");
        String couponIntro = JsonUtil.getJsonData(contentObj, "intro");
        String couponPdFrom = JsonUtil.getJsonData(contentObj, "pd_from");
        String couponPdTo = JsonUtil.getJsonData(contentObj, "pd_to");
        String couponType = JsonUtil.getJsonData(contentObj, "type");
        String couponPreq = JsonUtil.getJsonData(contentObj, "preq");
        String couponValue = JsonUtil.getJsonData(contentObj, "value");
        String couponUsed = JsonUtil.getJsonData(contentObj, "used");
        // The coupon's type must have an entry in the style table, and bgcolor3 must be a colour
        // string that Color.parseColor accepts, or binding this row throws.
        JSONObject jsonObject = cStyle.getJSONObject(couponType);
        String name = jsonObject.getString("name");
        String bgcolor = jsonObject.getString("bgcolor3");
        String valueunit = jsonObject.getString("valueunit");

        EasyShapeUtils.setShapeCorner_Color(this.holder.llView, Color.parseColor(bgcolor), DensityUtil.dp2px(mContext, 2f));
        this.holder.tvType.setText(name);
        // The type label gets the same fill as the row, a 9dp corner radius and a stroke of width
        // 2 in colour #989898.
        EasyShapeUtils.setShapeCorner_Color_Stroke(this.holder.tvType, Color.parseColor(bgcolor), DensityUtil.dp2px(mContext, 9f), Color.parseColor("#989898"), 2);
        this.holder.tvName.setText(couponName);
        this.holder.tvDesc.setText(couponIntro);
        String timeFrom = TimeUtils.getStrTimeFormat(couponPdFrom, format);
        String timeTo = TimeUtils.getStrTimeFormat(couponPdTo, format);
        this.holder.tvTime.setText(timeFrom + "-" + timeTo);
        this.holder.tvValue.setText(couponValue);
        this.holder.tvValueUnit.setText(valueunit);
        // Rows are recycled, so each branch sets visibility both ways. A threshold of "0" hides
        // the text; otherwise, for example, preq 100 shows 满100可用.
        if (couponPreq.equals("0")) {
            this.holder.tvPreq.setVisibility(View.GONE);
        } else {
            this.holder.tvPreq.setText("满" + couponPreq + "可用");
            this.holder.tvPreq.setVisibility(View.VISIBLE);
        }
        // A used value equal to "1" picks the coupon_used badge, and any other value picks
        // coupon_disabled.
        if (couponUsed.equals("1")) {
            Glide.with(mContext).load(coupon_used).into(this.holder.ivLabel);
        } else {
            Glide.with(mContext).load(coupon_disabled).into(this.holder.ivLabel);
        }
        // The view field is hidden only for position 0 and shown for every other row, again set
        // both ways because rows are reused.
        if (position == 0) {
            this.holder.view.setVisibility(View.GONE);
        } else {
            this.holder.view.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(coupon_dashed).into(this.holder.ivDashed);
    }

    @Override
    public int getItemCount() {
        // A null list, whether passed to the constructor or to setData, yields an empty
        // RecyclerView.
        if (dataArray != null) {
            return dataArray.size();
        } else
            return 0;
    }

    public void setData(JSONArray dataArray) {
        this.dataArray = dataArray;
        // Full refresh, because no item-level change information is kept.
        notifyDataSetChanged();
    }

    /**
     * Fields are package-visible so ButterKnife.bind can assign them through the binding class in
     * the same package.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.ll_show_click)
        LinearLayout llShowClick;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.iv_dashed)
        ImageView ivDashed;
        @BindView(R.id.iv_label)
        ImageView ivLabel;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_preq)
        TextView tvPreq;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueUnit;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
