/*
 * Shows selectable coupons in a RecyclerView, one row per object in a fastjson array, with a
 * parallel SelectCouponBean list that holds each row's selection state at the same index. The
 * constructor resolves the row icons from area_list and loads per-type styling from the
 * "c.coupontype" data. onBindViewHolder uses each coupon's "type" key to look up the display name,
 * background colour and value unit, fills the row, and picks the select icon and mask from the
 * bean's state. Row clicks go to the listener given to setOnItemClickListener, which must be set
 * before a row is tapped. setData swaps both lists together and redraws.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.dratelix.base.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Drives getItemCount; each element is read for the keys name, intro, pd_from, pd_to, type,
     * preq and value.
     */
    private JSONArray dataArray;

    private LayoutInflater mLayoutInflater;

    private Context context;
    /**
     * Indexed by adapter position, so it needs at least as many entries as dataArray. select "1"
     * is selected, "0" is unselected, "2" is masked, and any other value shows the no-select icon.
     */
    List<SelectCouponBean> money_list;
    JSONObject area_list;
    private JSONObject cStyle;
    private String coupon_dashed;
    /**
     * Set to the row being bound on every onBindViewHolder call, so it only refers to the current
     * row while that call runs.
     */
    private ListViewHolder holder;

    private String xuanzhong;
    private String no_xuanzhong;
    private String un_xuanzhong;
    private MyCouponAdapter.OnItemClickListener mItemClickListener;
   /**
    * Pattern for the validity dates shown on each row.
    */
   private String format = "yyyy/MM/dd";
    public SelectCouponAdapter(Context context, JSONArray data, List<SelectCouponBean > money_list, JSONObject area_list) {
        this.context = context;
        this.dataArray = data;
        this.area_list = area_list;
        // Maps each coupon type key to an object carrying name, bgcolor1 and valueunit.
        cStyle = Pdu.dp.getJsonObject("c.coupontype");

        // Each icon value from area_list is passed through SkbApp.style.iconStr before Picasso or
        // CommonUtil loads it.
        coupon_dashed = JsonUtil.getJsonData(area_list,"icon");
        coupon_dashed = SkbApp.style.iconStr(coupon_dashed);

        xuanzhong = JsonUtil.getJsonData(area_list,"icon_selected");
        xuanzhong = SkbApp.style.iconStr(xuanzhong);

        no_xuanzhong  = JsonUtil.getJsonData(area_list,"icon_noselected");
        no_xuanzhong = SkbApp.style.iconStr(no_xuanzhong);

        un_xuanzhong  = JsonUtil.getJsonData(area_list,"icon_unselected");
        un_xuanzhong = SkbApp.style.iconStr(un_xuanzhong);

        this.money_list = money_list;

        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_select_coupon, parent, false);
        return new ListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Safe cast, because onCreateViewHolder only ever returns ListViewHolder.
        this.holder = (ListViewHolder) holder;
        JSONObject object = dataArray.getJSONObject(position);
        JsonUtil.getJsonData(object, "select");

        String name = JsonUtil.getJsonData(object,"name");
        String desc = JsonUtil.getJsonData(object,"intro");
        String pd_from = JsonUtil.getJsonData(object,"pd_from");
        String pd_to = JsonUtil.getJsonData(object,"pd_to");
        String type = JsonUtil.getJsonData(object,"type");
        String preq = JsonUtil.getJsonData(object,"preq");
        String value = JsonUtil.getJsonData(object,"value");

        // The coupon's type must name an entry in cStyle, since its fields are read without a
        // check. bgcolor1 must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // the bind throws.
        JSONObject typeObject = cStyle.getJSONObject(type);
        String typeName = typeObject.getString("name");
        String bgcolor = typeObject.getString("bgcolor1");
        String valueunit = typeObject.getString("valueunit");

        // Row background is filled with the type colour, with 2dp corners.
        EasyShapeUtils.setShapeCorner_Color( this.holder.llView, Color.parseColor(bgcolor), DensityUtil.dp2px(context, 2));
        this.holder.tvType.setText(typeName);
        // The type label gets the same fill with 9dp corners and a white stroke two pixels wide.
        EasyShapeUtils.setShapeCorner_Color_Stroke( this.holder.tvType, Color.parseColor(bgcolor), DensityUtil.dp2px(context, 9), Style.white1, 2);
        this.holder.tvName.setText(name);
        this.holder.tvDesc.setText(desc);
        String sTime = TimeUtils.getStrTimeFormat( pd_from, format);
        String eTime = TimeUtils.getStrTimeFormat( pd_to, format);
        // Both timestamps are rendered as yyyy/MM/dd and joined as "start-end".
        this.holder.tvTime.setText(sTime + "-" + eTime);
        this.holder.tvValue.setText(value);
        this.holder.tvValueunit.setText(valueunit);

        // A preq of "0" means no minimum spend, so the label is hidden. Any other value becomes,
        // for example, "满100" + "可用" for preq "100". Because holders are reused, visibility must
        // be set in both branches.
        if (preq.equals("0") ) {
            this.holder.tvPreq.setVisibility(View.GONE);
        } else {
            this.holder.tvPreq.setText("满" + preq + "可用");
            this.holder.tvPreq.setVisibility(View.VISIBLE);
        }

        //  点击坑样式
        Picasso.with(context).load(coupon_dashed).into(this.holder.ivDashed);

//          点击选择框样式
        if (money_list.get(position).select.equals("1")) {
            CommonUtil.bindImgWithColor(xuanzhong, Style.themeA1, this.holder.ivSelect);
        } else if (money_list.get(position).select.equals("0")) {
            CommonUtil.bindImgWithColor(un_xuanzhong, Style.gray2, this.holder.ivSelect);
        } else {
            Picasso.with(context).load(no_xuanzhong).into(this.holder.ivSelect);
        }

        // Binding a reused view attaches a new listener in place of the old one. It reports the
        // position captured at bind time.
        this.holder.llLinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });

        //          选择框状态
        if (money_list.get(position).select.equals("2")) {
            this.holder.flMask.setVisibility(View.VISIBLE);
        } else {
            this.holder.flMask.setVisibility(View.GONE);
        }


    }

    /**
     * ButterKnife.bind in the constructor fills the annotated fields from the inflated
     * item_select_coupon layout.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_select)
        ImageView ivSelect;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_dashed)
        ImageView ivDashed;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueunit;
        @BindView(R.id.tv_preq)
        TextView tvPreq;
        @BindView(R.id.ll_view)
        LinearLayout llView;
        @BindView(R.id.ll_linearlayout)
        LinearLayout llLinearlayout;
        @BindView(R.id.fl_mask)
        FrameLayout flMask;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replace both lists together so indexes stay aligned; notifyDataSetChanged rebinds every
     * visible row.
     */
    public void setData(JSONArray array, List<SelectCouponBean > money_list) {
        this.dataArray = array;
        this.money_list = money_list;
        notifyDataSetChanged();
    }





    @Override
    public int getItemCount() {
        // A null array shows an empty list rather than failing.
        if (dataArray != null) {
            return dataArray.size();
        }
        return 0;
    }


    //模仿系统点击事件
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Stored and called on each row click; it must be non-null before the first tap.
     */
    public void setOnItemClickListener(MyCouponAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


}
