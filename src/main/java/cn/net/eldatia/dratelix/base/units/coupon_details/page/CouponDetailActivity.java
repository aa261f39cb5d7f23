/*
 * Shows one coupon's details and acts on its use button. initData reads the coupon object from the
 * unit's construct parameter and the per-type style table "c.coupontype". doBusiness then requests
 * the page description, and onConstructUnitData fills the top bar, rule and notes labels from it
 * and the coupon fields from the coupon object, styled by that type's entry. Taps go to
 * onViewClicked, which runs the stored back command, submits an experience coupon, or opens a unit
 * chosen by getRange. initData must set dataObject and cStyle before onConstructUnitData or any
 * click reads them.
 */
package cn.net.eldatia.dratelix.base.units.coupon_details.page;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.utils.TimeUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class CouponDetailActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_dashed)
    ImageView ivDashed;
    @BindView(R.id.tv_value)
    TextView tvValue;
    @BindView(R.id.tv_valueunit)
    TextView tvValueunit;
    @BindView(R.id.tv_preq)
    TextView tvPreq;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_use)
    TextView tvUse;
    @BindView(R.id.ll_view_theme)
    LinearLayout llViewTheme;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_label_desc)
    TextView tvLabelDesc;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_label2_desc)
    TextView tvLabel2Desc;
    @BindView(R.id.ll_view_white)
    LinearLayout llViewWhite;

    /**
     * The back command type and parameter come from the page description's left top-bar button;
     * onBackPressed, the back tap and a successful experience submission all run them.
     */
    String backCmdType, backParam, label1, label2, label2Content;

    /**
     * Date pattern applied to both ends of the validity period shown in tvTime.
     */
    private String format = "yyyy/MM/dd";
    String backIcon, dashIcon;

    JSONObject dataObject;
    JSONObject cStyle;
    @Override
    public void initData(Bundle bundle) {
        // The construct parameter is parsed as JSON, its "content" value read out and parsed
        // again, so content must itself hold a JSON object; this coupon object feeds every coupon
        // field below and both click paths.
        dataObject = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"content"));
        // Maps each coupon type to its display name, colour, value unit and button text;
        // onConstructUnitData indexes it by the coupon's type.
        cStyle = Pdu.dp.getJsonObject("c.coupontype");
    }

    @Override
    public void initView(Bundle bundle, View contentView) {
        ButterKnife.bind(this,contentView);

        // GradientDrawable radii run in x/y pairs from top-left clockwise, so the four leading
        // zeros keep the top corners square and only the bottom two corners get a 10dp rounding.
        float[] radius2 = {0, 0, 0, 0,
                DensityUtil.dp2px(this,10), DensityUtil.dp2px(this,10) , DensityUtil.dp2px(this,10), DensityUtil.dp2px(this,10)};
        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(Style.white1);
        drawable2.setCornerRadii(radius2);
        llViewWhite.setBackground(drawable2);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String err, boolean isCached, String data) {
        // The first argument, not data, is parsed as the page description; all top-bar and label
        // text below is read from its "data" node.
        JSONObject json = JsonUtil.toJSONObject(err);
        String title = JsonUtil.getJsonData(json, "data.topbar."+"title");
        backCmdType = JsonUtil.getJsonData(json, "data.topbar."+"btn_left.cmd_click.cmdType");
        backParam = JsonUtil.getJsonData(json, "data.topbar."+"btn_left.cmd_click.param");
        backIcon = JsonUtil.getJsonData(json, "data.topbar." + "btn_left.icon");
        backIcon = SkbApp.style.iconStr(backIcon);
        dashIcon = JsonUtil.getJsonData(json, "data.area_info.icon");
        dashIcon = SkbApp.style.iconStr(dashIcon);
        label1 = JsonUtil.getJsonData(json, "data.area_rule." + "title");
        label2 = JsonUtil.getJsonData(json, "data.area_notes." + "title");
        label2Content = JsonUtil.getJsonData(json, "data.area_notes." + "content");

        Glide.with(this)
                .load(dashIcon)
                .into(ivDashed);
        tvTopbarTitle.setText(title);
        CommonUtil.bindImgWithColor(backIcon, Style.gray2,ivTopbarLeft);

        tvLabel.setText(label1);
        tvLabel2.setText(label2);
        // The notes content is a JSON array joined with newlines and no trailing one, so ["a","b"]
        // becomes "a\nb"; an empty array leaves the text empty.
        JSONArray labelDesc2 = JsonUtil.toJSONArray(label2Content);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < labelDesc2.size(); i++) {
            if (i == labelDesc2.size() - 1){
                sb.append(labelDesc2.get(i));
            } else {
                sb.append(labelDesc2.get(i) + "\n");
            }
        }

        tvLabel2Desc.setText(sb.toString());




        String name = JsonUtil.getJsonData(dataObject, "name");
        String desc = JsonUtil.getJsonData(dataObject, "intro");
        String fromtime = JsonUtil.getJsonData(dataObject, "pd_from");
        String extime = JsonUtil.getJsonData(dataObject, "pd_to");
        String type = JsonUtil.getJsonData(dataObject, "type");
        String preq = JsonUtil.getJsonData(dataObject, "preq");
        String value = JsonUtil.getJsonData(dataObject, "value");

        String desc_left = JsonUtil.getJsonData(dataObject, "desc");

        // The coupon's type must be a key of the style table, and its bgcolor1 must be a colour
        // string that Color.parseColor accepts, or parsing throws.
        JSONObject typeObject = cStyle.getJSONObject(type);
        String tempType = typeObject.getString("name");
        String bgcolor1 = typeObject.getString("bgcolor1");
        String valueunitStr = typeObject.getString("valueunit");
        String btn_text = typeObject.getString("btn_text");

        // The theme block gets a 3dp corner with fill and 1dp stroke both in the type colour; the
        // type badge below gets a 9dp corner with a white 2-pixel stroke.
        EasyShapeUtils.setShapeCorner_Color_Stroke(llViewTheme, Color.parseColor(bgcolor1), DensityUtil.dp2px(this, 3), Color.parseColor(bgcolor1), DensityUtil.dp2px(this, 1));

        tvLabelDesc.setText(desc_left);
        tvName.setText(name);
        tvDesc.setText(desc);
        String fromTime = TimeUtils.getStrTimeFormat(fromtime,format);
        String toTime = TimeUtils.getStrTimeFormat(extime,format);
        tvTime.setText(fromTime + "-" + toTime);
        tvValue.setText(value);
        tvValueunit.setText(valueunitStr);
        tvType.setText(tempType);
        EasyShapeUtils.setShapeCorner_Color_Stroke(tvType, Color.parseColor(bgcolor1), DensityUtil.dp2px(this, 9), Style.white1, 2);
        // A preq of exactly "0" means no spend threshold and hides the line; any other value, such
        // as "100", is placed inside the threshold text and shown. preq must be present, since
        // equals is called on it.
        if (preq.equals("0")) {
            tvPreq.setVisibility(View.GONE);
        } else {
            tvPreq.setText("满"+preq+"可用");
            tvPreq.setVisibility(View.VISIBLE);
        }

        JSONArray item = dataObject.getJSONObject("range").getJSONArray("item");
        JSONArray item_type = dataObject.getJSONObject("range").getJSONArray("type");
        JSONArray item_tag = dataObject.getJSONObject("range").getJSONArray("tag");

        // The button shows only when the range lists items or types; tags alone, like an empty
        // range, hide it, which matches getRange handling only item and type entries.
        if (item.size() == 0 && item_type.size() == 0 && item_tag.size() == 0) {
            tvUse.setVisibility(View.GONE);
        } else if (item.size() == 0 && item_type.size() == 0 && item_tag.size() != 0){
            tvUse.setVisibility(View.GONE);
        } else {
            // Same bottom-only rounding as the white panel, here 8dp, with the stroke and text in
            // the type colour.
            float[] radius3 = {0, 0, 0, 0,
                    DensityUtil.dp2px(this,8), DensityUtil.dp2px(this,8) , DensityUtil.dp2px(this,8), DensityUtil.dp2px(this,8)};
            GradientDrawable drawable3 = new GradientDrawable();
            drawable3.setStroke(2,Color.parseColor(bgcolor1));
            drawable3.setColor(Style.white1);
            drawable3.setCornerRadii(radius3);
            tvUse.setBackground(drawable3);
            tvUse.setTextColor(Color.parseColor(bgcolor1));
            tvUse.setText(btn_text);
            tvUse.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.ll_topbar_Left, R.id.tv_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, backCmdType, backParam);
                break;
            case R.id.tv_use:

                // Gift coupons do nothing, "exp" coupons are submitted to the server, and every
                // other type opens a target through getRange.
                String type = dataObject.getString("type");
                if (type.equals("gift")) {
                    // gift coupons have no use action
                } else if (type.equals("exp")){
                    String id = JsonUtil.getJsonData(dataObject, "id");
                    submit_experience(id);
                }else {
                    getRange(dataObject);
                }
                break;
        }
    }

    /**
     * Sends the coupon id as curid to the submit_experience API under this unit's key, then starts
     * the loading indicator; both callbacks finish it.
     */
    private void submit_experience(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("curid", id);
        JSONObject js = new JSONObject(map);
        String params1 = js.toJSONString();

        Api api1 = new Api(unit.unitKey,
                "submit_experience", params1, new ApiCallBack() {
            @Override
            public void onResponse(String response, boolean isCached) {
                loading.finish();
                LogUtil.e("提交答案结果："+response);
                JSONObject data = JsonUtil.toJSONObject(response);
                // A reply that does not parse to JSON shows a busy alert and stops there.
                if (data == null) {
                    Alert.open("服务器忙");
                    return;
                }
                JSONObject result = data.getJSONObject("rt");
                // The message in rt.d.msg is shown on every parsed reply; only when rt.s is true
                // does the page set options.refresh to success in the back parameter and run the
                // back command.
                Alert.open(result.getJSONObject("d").getString("msg"));
                if (result.getBooleanValue("s")) {
                    backParam = Pdu.dp.updateNode(backParam, "options", "{\"refresh\":\"success\"}");
                    Pdu.cmd.run(CouponDetailActivity.this, backCmdType, backParam);
                }
            }

            @Override
            public void onError(String err) {
                loading.finish();
                Alert.open(err);
            }
        }, this);
        api1.request();
        loading.start();
    }

    /**
     * Chooses where the use button leads. If range.item has entries, only the first is used and
     * its first two characters pick the unit: a leading digit opens user_identity, a letter then a
     * digit opens user_course for "c" or shop_product for "p", and two non-digits open
     * user_question_set. For example "123" gives user_identity, "c12" user_course and "ab3"
     * user_question_set. The item needs at least two characters for the substring calls. Otherwise
     * the first range.type entry picks a list unit, and tags are ignored.
     */
    public void getRange(JSONObject object) {
        String result = "";
        JSONArray item_no = object.getJSONObject("range").getJSONArray("item");
        if (item_no.size() > 0) {
            String item = item_no.getString(0);
            JSONObject param = genParam(item);
            String s1 = item.substring(0, 1);
            String s2 = item.substring(1, 2);
            if (isNumeric(s1)) {
                result = CommonUtil.genClickEventJson("user_identity", param, "");
            } else {
                if (isNumeric(s2)) {
                    // A letter other than c or p leaves result empty, and openUnit still runs with
                    // that empty string.
                    switch (s1) {
                        case "c":
                            result = CommonUtil.genClickEventJson("user_course", param, "");
                            break;
                        case "p":
                            result = CommonUtil.genClickEventJson("shop_product", param, "");
                            break;

                    }
                } else {
                    result = CommonUtil.genClickEventJson("user_question_set", param, "");
                }
            }

            Pdu.cmd.run(this, "openUnit", result);
        } else {
            JSONArray item_type = object.getJSONObject("range").getJSONArray("type");
            JSONArray item_tag = object.getJSONObject("range").getJSONArray("tag");
            if (item_type.size() > 0) {
                String type = item_type.getString(0);
                switch (type) {
                    case "identity":
                        // Only the first key of the p.identity object is used; the key itself is
                        // parsed as JSON and its "no" value becomes the constructParam. With no
                        // keys, openUnit runs with an empty result.
                        Iterator<String> it = Pdu.dp.getJsonObject("p."+"identity").keySet().iterator();
                        if (it.hasNext()) {
                            String kkk = it.next();
                            JSONObject js_v = JsonUtil.toJSONObject(kkk);
                            String ddd = JsonUtil.getJsonData(js_v, "no");
                            JSONObject param2 = genParam(ddd);
                            result = CommonUtil.genClickEventJson("user_identity", param2, "");
                        }
                        Pdu.cmd.run(this, "openUnit", result);
                        break;
                    case "question_set":
                        result = CommonUtil.genClickEventJson("user_question_set_list", null, "");
                        Pdu.cmd.run(this, "openUnit", result);
                        break;
                    case "course":
                        result = CommonUtil.genClickEventJson("user_course_center", null, "");
                        Pdu.cmd.run(this, "openUnit", result);
                        break;
                    case "products":
                        result = CommonUtil.genClickEventJson("shop_productlist", null, "");
                        Pdu.cmd.run(this, "openUnit", result);
                        break;
                    // Unknown range types open nothing.
                    default:
                        break;
                }
            }

        }

    }

    /**
     * Wraps the number as {"constructParam":{"no":no}}, the shape getRange hands to
     * genClickEventJson for units that open a single record.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);
        JSONObject params = new JSONObject();
        params.put("constructParam", new JSONObject(map));
        return params;
    }

    /**
     * The pattern allows zero digits, so an empty string also counts as numeric; getRange only
     * passes it single characters.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }
    @Override
    public void onBackPressed() {
        // The back key runs the same command as the top-bar back button rather than calling the
        // superclass, so the activity is not simply finished here.
        Pdu.cmd.run(this, backCmdType, backParam);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_coupon_detail;
    }

    @Override
    public void reload(String err) {

    }
}
