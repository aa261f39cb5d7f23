/*
 * Shows a list of coupons in a RecyclerView, one row per JSON object in dataArray. The coupon-type
 * table is read once in the constructor. Each row's type key picks an entry from that table, which
 * supplies the type label, the background colour and the unit text for the value. onBindViewHolder
 * fills every view of the row from the item and that entry. Row clicks go to a listener the caller
 * sets through setOnItemClickLinstener.
 */
package cn.net.eldatia.dratelix.base.ui.adapter;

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
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

public class CouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    GradientDrawable gd;
    private Context mContext;
    private JSONArray dataArray;
    private LayoutInflater mLayoutInflater;
    /**
     * Pattern used for both ends of the validity range shown in tvTime.
     */
    private String format="yyyy/MM/dd";
    private String coupon_dashed;
    private boolean isClick;   //是否显示箭头图标

    /**
     * Coupon-type table keyed by each item's type value; each entry is read for name, bgcolor1 and
     * valueunit.
     */
    private JSONObject cStyle;
    private ListViewHolder holder;
    public CouponAdapter(Context context, JSONArray dataArray, boolean isClick) {
        this.mContext = context;
        this.dataArray = dataArray;
        this.isClick=isClick;
        mLayoutInflater = LayoutInflater.from(context);
        // The dashed image is resolved once here and loaded into every row's ivDashed.
        coupon_dashed = SkbApp.style.icon("coupon_dashed");
        cStyle = Pdu.dp.getJsonObject("c.coupontype");

}
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_coupon, parent, false);
        return new ListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        this.holder=(ListViewHolder)holder;
        // All fields are read as strings through JsonUtil, so preq is compared below with the text
        // "0" rather than as a number.
        JSONObject jsonObject=dataArray.getJSONObject(position);
        String name=JsonUtil.getJsonData(jsonObject,"name");
        String intro=JsonUtil.getJsonData(jsonObject,"intro");
        String pd_from=JsonUtil.getJsonData(jsonObject,"pd_from");
        String pd_to=JsonUtil.getJsonData(jsonObject,"pd_to");
        String type=JsonUtil.getJsonData(jsonObject,"type");
        String preq=JsonUtil.getJsonData(jsonObject,"preq");
        String value=JsonUtil.getJsonData(jsonObject,"value");

        // The item's type must be a key of cStyle. Color.parseColor throws
        // IllegalArgumentException if bgcolor1 is not a colour string it can parse.
        JSONObject typeO=cStyle.getJSONObject(type);
        String typeName = typeO.getString("name");
        String bgcolor1 = typeO.getString("bgcolor1");
        String valueunit = typeO.getString("valueunit");

        // The row gets a 2dp-corner background in the type colour. The type label gets a
        // 9dp-corner badge in the same colour with a white stroke of width 2.
        EasyShapeUtils.setShapeCorner_Color(this.holder.llView, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext,2));
        this.holder.tvType.setText(typeName);
        EasyShapeUtils.setShapeCorner_Color_Stroke(this.holder.tvType, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext,9), Style.white1,2);

        this.holder.tvName.setText(name);
        this.holder.tvDesc.setText(intro);

        String timeFrom = TimeUtils.getStrTimeFormat(pd_from,format);
        String timeTo = TimeUtils.getStrTimeFormat(pd_to,format);
        // Both timestamps are reformatted with the yyyy/MM/dd pattern and joined with a hyphen
        // into one range string.
        this.holder.tvTime.setText(timeFrom+"-"+timeTo);

        this.holder.tvValue.setText(value);
        this.holder.tvValueUnit.setText(valueunit);
        // A zero threshold hides the condition text. Any other value goes into a template, so preq
        // "100" becomes 满100可用.
        if(preq.equals("0")){
            this.holder.tvPreq.setVisibility(View.GONE);
        }else {
            this.holder.tvPreq.setText("满"+preq+"可用");
            this.holder.tvPreq.setVisibility(View.VISIBLE);
        }
        // With the arrow area visible the name may take up to 140dp; otherwise it may take only
        // 90dp.
        if(isClick){
            this.holder.llShowClick.setVisibility(View.VISIBLE);
            this.holder.tvName.setMaxWidth(DensityUtil.dp2px(mContext,140));
        }else {
            this.holder.llShowClick.setVisibility(View.GONE);
            this.holder.tvName.setMaxWidth(DensityUtil.dp2px(mContext,90));
        }
        // Only the first row hides this view; all later rows show it.
        if(position==0){
            this.holder.view.setVisibility(View.GONE);
        }else {
            this.holder.view.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext).load(coupon_dashed).into(this.holder.ivDashed);
        // A new listener is set on each bind. It passes the clicked llView to the callback, not
        // the position.
        this.holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLinstener.onItemClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (dataArray != null) {
            return dataArray.size();
        } else {
            return 0;
        }
    }

    /**
     * Field names must match those assigned by CouponAdapter$ListViewHolder_ViewBinding, which
     * ButterKnife.bind uses to fill them.
     */
    class ListViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.ll_show_click)
        LinearLayout llShowClick;
        @BindView(R.id.view)
        View view;
        @BindView(R.id.iv_dashed)
        ImageView ivDashed;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_type)
        TextView  tvType;
        @BindView(R.id.tv_preq)
        TextView  tvPreq;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueUnit;
        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onItemClickLinstener onItemClickLinstener;    //点击事件回调
    public interface onItemClickLinstener {
        void onItemClick(View v);
    }

    public void setOnItemClickLinstener(onItemClickLinstener mListener) {
        this.onItemClickLinstener = mListener;
    }
}
