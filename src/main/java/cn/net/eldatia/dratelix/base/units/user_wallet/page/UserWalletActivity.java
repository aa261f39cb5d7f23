/*
 * Shows the user's wallet page: a top bar, a main balance, up to two extra balances, and buttons
 * for recharge, code, draw and coupons. initView binds and styles the views, doBusiness asks the
 * base class for unit data, and onConstructUnitData parses that JSON, fills the views and stores
 * the commands and sub-page JSON that the click handlers and the back key use later. Until that
 * callback runs, those stored fields stay null, so clicks made earlier pass nulls along.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.page;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 用户钱包主页
 */
public class UserWalletActivity extends BaseActivity {

    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.iv_arrow_r)
    ImageView ivArrowR;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.activity_user_wallet)
    LinearLayout activityMyWallet;

    @BindView(R.id.ll_middle_type1)
    LinearLayout llMiddleType1;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_money)
    TextView tvMoney;

    @BindView(R.id.ll_middle_type2)
    LinearLayout llMiddleType2;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.tv_money2)
    TextView tvMoney2;
    @BindView(R.id.tv_label3)
    TextView tvLabel3;
    @BindView(R.id.tv_money3)
    TextView tvMoney3;

    @BindView(R.id.btn_balance)
    StateButton btnBalance;
    @BindView(R.id.btn_code)
    StateButton btnCode;
    @BindView(R.id.btn_draw)
    StateButton btnDraw;
    @BindView(R.id.tv_coupon_label)
    TextView tvCouponLabel;


    /**
     * Raw JSON for the detail, code and draw sub-pages plus the cmdType and param pair for each
     * action; all are filled by onConstructUnitData and read in onClick and onBackPressed.
     */
    private String page_detail;
    private String codeJson;
    private String drawJson;
    private String coupon_cmdType;
    private String coupon_param;
    private String recharge_cmdType;
    private String recharge_param;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_wallet;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binding must come first: every @BindView field is null until ButterKnife fills it from
        // contentView.
        ButterKnife.bind(this, contentView);

        //顶部标题栏
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);

        //页面
        activityMyWallet.setBackgroundColor(Style.white1);

        //按钮
        ivTopbarRight.setVisibility(View.GONE);
        tvTopbarRight.setVisibility(View.VISIBLE);
        tvTopbarRight.setTextSize(SkbApp.style.fontsize(32, false));
        //颜色设置
        ColorStateList rightBtnColor = DrawableUtil.createColorStateList(Style.themeA1, Style.gray3, Style.gray3);
        tvTopbarRight.setTextColor(rightBtnColor);

        tvLabel.setTextColor(Style.gray2);
        tvLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvCurrency.setTextColor(Style.themeA1);
        tvCurrency.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney.setTextColor(Style.themeA1);
        tvMoney.setTextSize(SkbApp.style.fontsize(90, false));

        tvLabel2.setTextColor(Style.gray2);
        tvLabel2.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney2.setTextColor(Style.black1);
        tvMoney2.setTextSize(SkbApp.style.fontsize(28, false));

        tvLabel3.setTextColor(Style.gray2);
        tvLabel3.setTextSize(SkbApp.style.fontsize(28, false));
        tvMoney3.setTextColor(Style.black1);
        tvMoney3.setTextSize(SkbApp.style.fontsize(28, false));

        btnBalance.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnBalance.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnCode.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnCode.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);
        btnDraw.setStateBackgroundColor(Style.themeA1, Style.themeA2, Style.themeA2);
        btnDraw.setStateTextColor(Style.white1, Style.themeA3, Style.themeA3);

        tvCouponLabel.setTextColor(Style.themeA1);
        tvCouponLabel.setTextSize(SkbApp.style.fontsize(28, false));

    }

    /**
     * Left empty; all screen data comes from onConstructUnitData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void doBusiness() {
        // Starts loading unit data; the result comes back through onConstructUnitData rather than
        // as a return value.
        constructUnitData();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onConstructUnitData(String data, boolean LOCAL, String extra) {
        // The data arrives as a JSON string with sub-pages under data.pages: main drives this
        // screen, while detail, code and draw are kept as raw strings for the activities opened
        // from onClick.
        JSONObject dataObj = JsonUtil.toJSONObject(data);
        page_detail = JsonUtil.getJsonData(dataObj, "data.pages.detail");
        //二级页面
        String json_main = JsonUtil.getJsonData(dataObj, "data.pages.main");
        codeJson = JsonUtil.getJsonData(dataObj, "data.pages.code");
        drawJson = JsonUtil.getJsonData(dataObj, "data.pages.draw");

        //顶部导航区域
        JSONObject mainObj = JsonUtil.toJSONObject(json_main);
        // Saved for both the top-bar left button and the system back key, which run the same
        // command.
        topbar_btn_left_cmdType = JsonUtil.getJsonData(mainObj, "topbar.btn_left.cmd_click.cmdType");
        topbar_btn_left_param = JsonUtil.getJsonData(mainObj, "topbar.btn_left.cmd_click.param");

        String title = JsonUtil.getJsonData(mainObj, "topbar.title");
        tvTopbarTitle.setText(title);
        String left_icon = JsonUtil.getJsonData(mainObj, "topbar.btn_left.icon");
        // The icon name is mapped through the style before binding; the mapped value is also what
        // the rotated arrow below loads.
        left_icon = SkbApp.style.iconStr(left_icon);
        CommonUtil.bindImgWithColor(left_icon, Style.gray2, ivTopbarLeft);
        String btn_right = JsonUtil.getJsonData(mainObj, "topbar.btn_right.text");
        tvTopbarRight.setText(btn_right);

        String currency = JsonUtil.getJsonData(mainObj, "area1.currency");
        String label = JsonUtil.getJsonData(mainObj, "area1.label");
        String money = JsonUtil.getJsonData(mainObj, "area1.money");
        // Each money string, here and in area2, goes through Pdu.dp.str before display.
        money = Pdu.dp.str(money);
        //设置label
        tvLabel.setText(label);
        tvCurrency.setText(currency);
        tvMoney.setText(money);

        //中间多余资产
        String area2 = JsonUtil.getJsonData(mainObj, "area2");
        // area2 is an array: index 0 fills the second label and amount row, index 1 the third, and
        // each row has its own size check. With one entry only the first of these rows is set;
        // with a null or empty array both rows keep whatever text they had.
        JSONArray arrayArea2 = JsonUtil.toJSONArray(area2);
        if (arrayArea2 != null && arrayArea2.size() > 0) {
            JSONObject objArea2_1 = arrayArea2.getJSONObject(0);
            String currency21 = objArea2_1.getString("currency");
            String label21 = objArea2_1.getString("label");
            String money21 = objArea2_1.getString("money");
            money21 = Pdu.dp.str(money21);
            tvLabel2.setText(label21);
            // Currency and amount are joined with no separator, so a currency of "$" and a
            // converted amount of "12.50" show as "$12.50".
            tvMoney2.setText(currency21 + money21);
        }
        //判空
        if (arrayArea2 != null && arrayArea2.size() > 1) {
            JSONObject objArea2_2 = arrayArea2.getJSONObject(1);
            String currency22 = objArea2_2.getString("currency");
            String label22 = objArea2_2.getString("label");
            String money22 = objArea2_2.getString("money");
            money22 = Pdu.dp.str(money22);
            tvLabel3.setText(label22);
            tvMoney3.setText(currency22 + money22);
        }


        //底部按钮区域
        String btnlist_json = JsonUtil.getJsonData(mainObj, "btnlist");
        JSONObject jsonBtnLis = JsonUtil.toJSONObject(btnlist_json);
        // Coupon and recharge commands are stored for onClick; code and draw only take labels here
        // because their buttons open local activities with the stored sub-page JSON.
        coupon_cmdType = JsonUtil.getJsonData(jsonBtnLis, "coupon.cmd_click.cmdType");
        coupon_param = JsonUtil.getJsonData(jsonBtnLis, "coupon.cmd_click.param");
        recharge_cmdType = JsonUtil.getJsonData(jsonBtnLis, "recharge.cmd_click.cmdType");
        recharge_param = JsonUtil.getJsonData(jsonBtnLis, "recharge.cmd_click.param");

        String recharge_label = JsonUtil.getJsonData(jsonBtnLis, "recharge.label");
        btnBalance.setText(recharge_label);
        String code_label = JsonUtil.getJsonData(jsonBtnLis, "code.label");
        // The optional buttons are only ever made visible here, never hidden, so once shown they
        // stay shown across later reloads in this activity.
        if (!code_label.equals("")) {
            btnCode.setText(code_label);
            btnCode.setVisibility(View.VISIBLE);
        }
        String draw_label = JsonUtil.getJsonData(jsonBtnLis, "draw.label");
        // The draw button needs both a non-empty label and a value other than "0" under
        // p.user.distribution.is_factor; a label alone is not enough.
        if (!draw_label.equals("") && !Pdu.dp.get("p.user.distribution.is_factor").equals("0")) {
            btnDraw.setText(draw_label);
            btnDraw.setVisibility(View.VISIBLE);
        }
        String coupon_label = JsonUtil.getJsonData(jsonBtnLis, "coupon.label");
        tvCouponLabel.setText(coupon_label);

        //旋转右侧箭头
        RequestOptions options = new RequestOptions();
        options.transform(new RotateTransformation(UserWalletActivity.this, 180f));
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(left_icon)
                .apply(options)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        Drawable tint = DrawableUtil.tintDrawable(drawable, Style.themeA1);
                        ivArrowR.setImageDrawable(tint);
                    }
                });


    }

    @Override
    public void reload(String type) {
        // Ignores the type argument and reconstructs unit data with LOCAL, which leads back into
        // onConstructUnitData and refills every view.
        constructUnitData(LOCAL);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key does only what the configured
        // left-button command does; before data has loaded both arguments are null.
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * Dispatches by view id; sub-pages receive the unit object and their stored JSON as Intent
     * extras.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_area_coupon, R.id.btn_draw, R.id.btn_balance, R.id.btn_code})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_topbar_right:
                // The right top-bar text opens the record detail screen, passing the detail
                // sub-page JSON under the key page_detail.
                intent = new Intent(UserWalletActivity.this, UserWalletDetailActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("page_detail", page_detail);
                startActivity(intent);
                break;
            case R.id.ll_area_coupon:
                Pdu.cmd.run(this, coupon_cmdType, coupon_param);
                break;
            case R.id.btn_code:
                intent = new Intent(UserWalletActivity.this, UserWalletCodeActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("json", codeJson);
                // Code and draw both start for a result with request code 16.
                startActivityForResult(intent, 16);
                break;
            case R.id.btn_draw:
                intent = new Intent(UserWalletActivity.this, UserWalletDrawActivity.class);
                intent.putExtra("unit", unit);
                intent.putExtra("json", drawJson);
                startActivityForResult(intent, 16);
                break;
            case R.id.btn_balance:
                Pdu.cmd.run(this, recharge_cmdType, recharge_param);
                break;
        }
    }
}
