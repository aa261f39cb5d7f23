/*
 * Shows a list of coupons, held as a fastjson array, in a RecyclerView with one item_my_coupon row
 * per entry. onBindViewHolder reads each coupon's fields, styles the row from that coupon type's
 * entry in the c.coupontype configuration, and wires two click targets. The card body reports its
 * position to the OnItemClickListener, while the range strip under the dashed line either hands an
 * id to the OnItemDiscListener or calls getRange, which opens a matching unit through Pdu.cmd.
 * setData swaps the array and refreshes the whole list, and each listener must be set before the
 * clicks it handles can arrive.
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
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Pattern applied to both pd_from and pd_to, which are then joined with a hyphen into the
     * validity text.
     */
    private String format = "yyyy/MM/dd";
    private OnItemClickListener mItemClickListener;
    private OnItemDiscListener mItemDiscListener;
    //定义数据和上下文
    private JSONArray dataArray;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Resolved once from the app style icons and loaded into the dashed-line image of every row.
     */
    private String coupon_dashed;
    /**
     * Style objects keyed by coupon type; each entry must carry name, bgcolor1, bgcolor2,
     * valueunit and btn_text.
     */
    private JSONObject cStyle;
    /**
     * Overwritten on every bind, so it refers only to the row currently being bound.
     */
    private ListViewHolder holder;

    /**
     * dataArray may be null; getItemCount then reports 0 until setData supplies an array.
     */
    public MyCouponAdapter(Context mContext, JSONArray dataArray) {
        super();
        this.mContext = mContext;
        this.dataArray = dataArray;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        coupon_dashed = SkbApp.style.icon("coupon_dashed");
        cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = mLayoutInflater.inflate(R.layout.item_my_coupon, parent, false);
        return new ListViewHolder(view);
    }

    //数据的绑定显示
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ListViewHolder.
        this.holder = (ListViewHolder) holder;
        final JSONObject dataObject = dataArray.getJSONObject(position);

        String name = JsonUtil.getJsonData(dataObject, "name");
        String intro = JsonUtil.getJsonData(dataObject, "intro");
        String pd_from = JsonUtil.getJsonData(dataObject, "pd_from");
        String pd_to = JsonUtil.getJsonData(dataObject, "pd_to");
        String type = JsonUtil.getJsonData(dataObject, "type");
        String preq = JsonUtil.getJsonData(dataObject, "preq");
        String value = JsonUtil.getJsonData(dataObject, "value");

        // Label, colours, value unit and button text come from the type's style entry, not from
        // the coupon; bgcolor1 and bgcolor2 must be strings that Color.parseColor accepts.
        JSONObject typeObject = cStyle.getJSONObject(type);
        String typeName = typeObject.getString("name");
        String bgcolor1 = typeObject.getString("bgcolor1");//优惠券类型颜色
        String bgcolor2 = typeObject.getString("bgcolor2");//show背景
        String valueUnit = typeObject.getString("valueunit");//优惠券面额单位
        String btnText = typeObject.getString("btn_text");//底部控件文字

        this.holder.tvBtn.setText(btnText);
        //左边优惠券背景
        EasyShapeUtils.setShapeCorner_Color(this.holder.llView, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext, 2.f));
        this.holder.tvType.setText(typeName);
        //类型标签背景
        EasyShapeUtils.setShapeCorner_Color_Stroke(this.holder.tvType, Color.parseColor(bgcolor1), DensityUtil.dp2px(mContext, 9.f), Style.white1, 2);
        this.holder.tvName.setText(name);
        this.holder.tvDesc.setText(intro);
        pd_from = TimeUtils.getStrTimeFormat(pd_from, format);
        pd_to = TimeUtils.getStrTimeFormat(pd_to, format);
        this.holder.tvTime.setText(pd_from + "-" + pd_to);
        this.holder.tvValue.setText(value);
        this.holder.tvValueUnit.setText(valueUnit);
        //如果preq为0则隐藏该控件
        if (preq.equals("0")) {
            this.holder.tvPreq.setVisibility(View.GONE);
        } else {
            this.holder.tvPreq.setText("满" + preq + "可用");
            this.holder.tvPreq.setVisibility(View.VISIBLE);
        }
        //虚线下范围点击
        JSONArray item = dataObject.getJSONObject("range").getJSONArray("item");
        JSONArray type2 = dataObject.getJSONObject("range").getJSONArray("type");
        JSONArray tag = dataObject.getJSONObject("range").getJSONArray("tag");


        // getRange acts only on item and type, so the strip is shown only when one of them is
        // non-empty; an empty range or a tag-only range hides it.
        if (item.size() == 0 && type2.size() == 0 && tag.size() == 0) {//判断是否隐藏show部分
            this.holder.llShowClick.setVisibility(View.GONE);
        } else if (item.size() == 0 && type2.size() == 0 && tag.size() != 0) {
            //只有tag时设为不可点击
            this.holder.llShowClick.setVisibility(View.GONE);
        } else {//这是可以点击跳转的
            //指定list圆角
            float[] radii = new float[]{0, 0, DensityUtil.dp2px(mContext, 6.f), DensityUtil.dp2px(mContext, 6.f),
                    DensityUtil.dp2px(mContext, 6.f), DensityUtil.dp2px(mContext, 6.f), 0, 0};

            GradientDrawable gd1 = new GradientDrawable();
            gd1.setColor(Color.parseColor(bgcolor2));
            gd1.setCornerRadii(radii);
            this.holder.llShowClick.setBackground(gd1);
            this.holder.llShowClick.setVisibility(View.VISIBLE);
        }
        //设置分割开上边距是否隐藏
        if (position == 0) {
            this.holder.view.setVisibility(View.GONE);
        } else {
            this.holder.view.setVisibility(View.VISIBLE);
        }
        Glide.with(mContext)
                .load(coupon_dashed)
                .into(this.holder.ivDashed);
        // Replaced on every bind, so a recycled row always captures its current dataObject; the
        // listener is set even while the strip is hidden.
        this.holder.llShowClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = dataObject.getString("type");
                String id;
                // gift does nothing, exp passes the coupon id to mItemDiscListener, and every
                // other type is routed by getRange.
                if (!type.equals("gift")) {
                    if (type.equals("exp")) {
                        id = JsonUtil.getJsonData(dataObject, "id");
                        mItemDiscListener.onItemDisc(id);
                    } else {
                        getRange(dataObject);
                    }
                }
            }
        });
        this.holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });

    }

    /**
     * notifyDataSetChanged rebinds every visible row; passing null empties the list.
     */
    public void setData(JSONArray dataArray) {
        this.dataArray = dataArray;
        notifyDataSetChanged();
    }

    //range区域点击跳转逻辑
    public void getRange(JSONObject couponData) {
        String range_type;
        String openUnit = "";
        JSONArray item = couponData.getJSONObject("range").getJSONArray("item");
        if (item.size() > 0) {
            String item_str = item.getString(0);
            JSONObject param = genParam(item_str);
            String item_prefix = item_str.substring(0, 1);
            String item_subfix = item_str.substring(1, 2);

            if (isNumeric(item_prefix)) {//如果开头是数字，说明是身份主页
                openUnit = CommonUtil.genClickEventJson("user_identity", param, "");
            } else if (!isNumeric(item_subfix)) {//如果开头是字母，而第二位不是数字，说明是题集
                openUnit = CommonUtil.genClickEventJson("user_question_set", param, "");
            } else {
                switch (item_prefix) {
                    case "p":
                        openUnit = CommonUtil.genClickEventJson("shop_product", param, "");
                        break;
                    case "c":
                        openUnit = CommonUtil.genClickEventJson("user_course", param, "");
                        break;
                }
            }
            Pdu.cmd.run(mContext, "openUnit", openUnit);
        } else {
            JSONArray type = couponData.getJSONObject("range").getJSONArray("type");
            JSONArray tag = couponData.getJSONObject("range").getJSONArray("tag");

            // An empty type array, or a type value not matched below, opens nothing.
            if (type.size() > 0) {
                range_type = type.getString(0);
                JSONObject param;
                //按范围类型打开对应页面
                switch (range_type) {
                    case "identity":
                        JSONObject identities = Pdu.dp.getJsonObject("p.identity");
                        Iterator<String> iter = identities.keySet().iterator();
                        // Uses whichever key the key-set iterator yields first; nothing opens when
                        // p.identity is empty.
                        if (iter.hasNext()) {
                            param = genParam(JsonUtil.getJsonData(identities.getJSONObject(iter.next()), "no"));
                            openUnit = CommonUtil.genClickEventJson("user_identity", param, "");
                            Pdu.cmd.run(mContext, "openUnit", openUnit);
                        }
                        break;
                    case "course":
                        openUnit = CommonUtil.genClickEventJson("user_course_center", null, "");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                    case "question_set":
                        openUnit = CommonUtil.genClickEventJson("user_question_set_list", null, "");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                    case "products":
                        openUnit = CommonUtil.genClickEventJson("shop_productlist", null, "");
                        Pdu.cmd.run(mContext, "openUnit", openUnit);
                        break;
                }
            }
        }
    }

    /**
     * Wraps the number as {"constructParam":{"no":no}}, the param shape passed to
     * genClickEventJson for unit pages.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("no", no);
        JSONObject openParam = new JSONObject();
        openParam.put("constructParam", new JSONObject(map));
        return openParam;
    }

    @Override
    public int getItemCount() {
        //返回数据List的长度
        if (dataArray != null) {
            return dataArray.size();
        } else {
            return 0;
        }
    }

    //是否全部为数字
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    //自定义适配器的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemDiscListener {
        void onItemDisc(String id);
    }

    public void setOnItemDiscListener(OnItemDiscListener listener) {
        this.mItemDiscListener = listener;
    }

    /**
     * ButterKnife.bind fills the annotated fields through
     * MyCouponAdapter$ListViewHolder_ViewBinding, which assigns them directly, so the fields are
     * not private.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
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
        TextView tvType;
        @BindView(R.id.tv_preq)
        TextView tvPreq;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_valueunit)
        TextView tvValueUnit;
        @BindView(R.id.tv_btn)
        TextView tvBtn;

        public ListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
