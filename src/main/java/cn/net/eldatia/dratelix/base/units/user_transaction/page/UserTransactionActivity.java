/*
 * Runs a checkout screen that either tops up a balance or buys products, built from page JSON the
 * server returns. The areas array is rendered into address, product, payment and explanation
 * sections, and taps run command strings taken from that JSON. prepared_pay creates an order,
 * hands it to the WeChat SDK or an Alipay PayTask, then polls check_pay_result every five seconds
 * and also listens for a WeChat callback broadcast. The order number, the polling subscriber and
 * the isAlreadyShowPayResult flag are shared by these paths, so one result dialog opens per
 * accepted pay tap.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.page;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import cn.net.eldatia.dratelix.base.model.AddressBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.pdu.widget.Confirm;
import cn.net.eldatia.dratelix.base.ui.adapter.RotateTransformation;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.units.user_transaction.adapter.UserTransactionAdapter;
import cn.net.eldatia.dratelix.base.units.user_transaction.model.AlipayResult;
import cn.net.eldatia.dratelix.base.units.user_transaction.model.UserTransactionAreaBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.MyDividLine;
import cn.net.eldatia.dratelix.base.widgets.edittext.MaterialEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * bindLayout, initData, initView and doBusiness override BaseActivity hooks. doBusiness only calls
 * constructUnitData. The page is then rendered from the JSON passed to onConstructUnitData. The
 * coupon picker reports back through onActivityResult, and address changes arrive through reload.
 */
public class UserTransactionActivity extends BaseActivity {

    /**
     * The same id is passed to createWXAPI and to registerApp in initView, so both calls use one
     * registration.
     */
    private static final String WX_APPID = "WECHAT_APP_ID_PLACEHOLDER";

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    View topbarUnderline;

    @BindView(R.id.iv_address_back)
    ImageView ivAddressBack;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.tv_user_name_phone)
    TextView tvUserNamePhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.ll_area_address)
    LinearLayout llAreaAddress;
    @BindView(R.id.tv_transaction_title)
    TextView tvTransactionTitle;
    /**
     * Holds the product rows, then an empty separator, then the money row and the coupon row built
     * by genTransactionAreaList. Vertical scrolling is turned off in initView.
     */
    @BindView(R.id.erv_transaction)
    EasyRecyclerView ervTransaction;
    @BindView(R.id.ll_area_transaction)
    LinearLayout llAreaTransaction;
    @BindView(R.id.tv_payment_label)
    TextView tvPaymentLabel;
    @BindView(R.id.iv_wx_left)
    ImageView ivWxLeft;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    @BindView(R.id.iv_wx_right)
    ImageView ivWxRight;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.iv_alipay_left)
    ImageView ivAlipayLeft;
    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.iv_alipay_right)
    ImageView ivAlipayRight;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.tv_payment_title)
    TextView tvPaymentTitle;
    @BindView(R.id.tv_amount_default)
    TextView tvAmountDefault;
    /**
     * On a pay tap its text is parsed into inputAmount even when the field is hidden. Every edit
     * rewrites tvPrice through the watcher added in initView.
     */
    @BindView(R.id.met_amount_default)
    MaterialEditText etAmountDefault;
    @BindView(R.id.tv_amount_unit)
    TextView tvAmountUnit;
    @BindView(R.id.ll_area_payment_oap)
    LinearLayout llAreaPaymentOap;
    /**
     * Made visible only when action is recharge.
     */
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.iv_dashed)
    MyDividLine ivDashed;
    @BindView(R.id.tv_explain_title)
    TextView tvExplainTitle;
    @BindView(R.id.tv_explain_content)
    TextView tvExplainContent;
    @BindView(R.id.ll_area_explain)
    LinearLayout llAreaExplain;
    @BindView(R.id.activity_user_transcation)
    LinearLayout activityUserTranscation;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    /**
     * For transaction it shows the balance part of the payment. For recharge it is set INVISIBLE.
     */
    @BindView(R.id.tv_coupon_value)
    TextView tvCouponValue;

    /**
     * Set when the areas contain area_transaction. It is sent to SelectCouponActivity as a JSON
     * string and is also used to work out whether any coupon applies.
     */
    private JSONArray products;
    private UserTransactionAdapter adapter;

    /**
     * Read from unit.constructParam in initData. onConstructUnitData switches on it, so it has to
     * be set first.
     */
    private String action;//recharge 充值 | transaction 购买
    /**
     * Starts empty, so the WeChat install check on pay does not fire until a method is chosen.
     * selectPayWay sets it, and prepared_pay sends it as paymentmethod and also uses it to pick
     * the SDK branch.
     */
    private String paymentMethodDefault = "";//weixin 微信支付  alipay 支付宝
    /**
     * addressParam is rewritten by updateNode calls and by bindAddressData, and it is run with
     * addressCmdType on a tap of the address area. addressData holds the chosen AddressBean as
     * JSON, is sent as address_data, and stays null until an address is bound.
     */
    private String addressCmdType;
    private String addressParam;
    private String addressData;
    private String balance_useable;
    private String voucher_useable;

    /**
     * Set from recharge, buy or recharge_buy in the btn object, depending on action and on whether
     * the cost is above zero.
     */
    private String btn_pay_cmdType;
    private String btn_pay_param;
    /**
     * JSON string from d.parameter. It is the base payload for both prepared_pay and buy, and its
     * reason field decides which extra keys prepared_pay adds.
     */
    private String parameter;
    /**
     * Parsed from the amount field on each accepted pay tap and sent as amount when the reason is
     * recharge.
     */
    private float inputAmount = 0;
    /**
     * Comes from amount_mini and stays 0 when that is empty, so the minimum check then passes for
     * any amount of zero or more.
     */
    private float amount_min = 0;
    private String topbar_btn_left_cmdType;
    private String topbar_btn_left_param;

    /**
     * Titles and button specs from pay_result. payResultHandle passes them to Confirm.open.
     */
    private String failed_title;
    private String failed_btns;
    private String success_title;
    private String success_btns;

    /**
     * Icon URLs from SkbApp.style. xuanzhong marks the chosen payment row tinted themeA1, and
     * no_xuanzhong marks the other row tinted gray2. icBackUrl is drawn rotated 180 degrees as the
     * address arrow.
     */
    private String icBackUrl;
    private String xuanzhong;
    private String no_xuanzhong;
    /**
     * Read through Pdu.dp with the key p.user.address whenever area_address is rendered.
     */
    List<AddressBean> addressBeen;
    /**
     * Order number from the prepared_pay response. checkPayResult sends it as its only field.
     */
    private String no;
    /**
     * The running poll. createIntervalTask replaces it, and it is unsubscribed on a final status,
     * on a cancel, on an unreadable response and in onDestroy.
     */
    private Subscriber<Long> subscriber;
    /**
     * Registered once from initView and unregistered in onDestroy.
     */
    PayBroadCastRecevier mPayBroadCastRecevier;

    private IWXAPI msgApi;
    /**
     * btn.text3, put in front of every amount shown. For example, text3 "¥" and cost "12.5"
     * display as "¥12.5".
     */
    private String moneyType;
    /**
     * Kept so onActivityResult can rerun bindTransactionData after a coupon choice.
     */
    private JSONObject btnJsonObject;
    private JSONObject moneysObject;
    /**
     * balancePay is btn.text2 and labels the balance line. needPay is btn.text1 and labels the
     * price.
     */
    private String balancePay;
    private String needPay;
    /**
     * Cleared on each accepted pay tap and set by the first payResultHandle call, which makes any
     * later result calls return without effect.
     */
    private boolean isAlreadyShowPayResult = false;

    @Override
    public int bindLayout() {
        return R.layout.activity_user_transaction;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        xuanzhong = SkbApp.style.icon("xuanzhong");
        no_xuanzhong = SkbApp.style.icon("no_xuanzhong");
        icBackUrl = SkbApp.style.icon("back");
        JSONObject jsonObject = JsonUtil.toJSONObject(unit.constructParam);
        action = JsonUtil.getJsonData(jsonObject, "action");
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        // Binds the @BindView fields and the @OnClick handler. Every view access below depends on
        // this running first.
        ButterKnife.bind(this, view);
        // Gives the content container a white1 background with 3dp corners, converted to pixels
        // for this screen.
        EasyShapeUtils.setShapeCorner_Color(llView, Style.white1, DensityUtil.dp2px(this, 3));

        // A layout manager that refuses vertical scrolling, so the product list does not scroll on
        // its own.
        ervTransaction.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        adapter = new UserTransactionAdapter(this);
        ervTransaction.setAdapter(adapter);

        // A tap on the coupon row opens the picker with request code 1. It passes the products,
        // the unit, the coupon page data and the coupons already chosen, so the picker starts from
        // the current selection.
        adapter.setOnItemCouponListener(new UserTransactionAdapter.OnItemCouponListener() {
            @Override
            public void onItemDisc(String text) {
                Intent intent = new Intent(UserTransactionActivity.this, SelectCouponActivity.class);
                intent.putExtra("products", products.toJSONString());
                intent.putExtra("unit", unit);
                intent.putExtra("coupon", couponPageData);
                intent.putExtra("coupons", coupons);
                startActivityForResult(intent, 1);
            }
        });

        //向微信注册appid
        msgApi = WXAPIFactory.createWXAPI(this, WX_APPID);
        // Registration has to happen before prepared_pay calls msgApi.sendReq.
        msgApi.registerApp(WX_APPID);

        //注冊微信支付广播接收器
        registorPayBroadCast();

        // Only afterTextChanged does anything. Setting the default amount from the page JSON also
        // fires it.
        etAmountDefault.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the typed amount as the price. For example, moneyType "¥" and the text
                // "50" give "¥50".
                tvPrice.setText(moneyType + s.toString());
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String tag, boolean isInterceptConstructor, String json) {
        // Only responses flagged as intercepted are handled here. Any other response is ignored.
        if (!isInterceptConstructor) return;

        // Ends the loading state before any early exit below.
        loading.finish();

        JSONObject jsonObject = JsonUtil.toJSONObject(json);
        // Unparsable JSON shows a busy alert and closes the screen.
        if (jsonObject == null) {
            Alert.open("服务器忙");
            finish();
            return;
        }
        JSONObject rt = jsonObject.getJSONObject("rt");

        // When s is false nothing is rendered, but passivecmd at the end still runs.
        boolean s = rt.getBooleanValue("s");
        if (s) {
            JSONObject d = rt.getJSONObject("d");
            JSONObject page = JsonUtil.toJSONObject(JsonUtil.getJsonData(d, "page"));
            balance_useable = JsonUtil.getJsonData(d, "options.balance_useable");
            voucher_useable = JsonUtil.getJsonData(d, "options.voucher_useable");

            parameter = JsonUtil.getJsonData(d, "parameter");
            JsonUtil.toJSONObject(parameter);

            //支付结果
            JSONObject pay_result = JsonUtil.toJSONObject(JsonUtil.getJsonData(d, "pay_result"));
            failed_title = JsonUtil.getJsonData(pay_result, "failed.title");
            failed_btns = JsonUtil.getJsonData(pay_result, "failed.btns");
            success_title = JsonUtil.getJsonData(pay_result, "success.title");
            success_btns = JsonUtil.getJsonData(pay_result, "success.btns");

            topbar_btn_left_cmdType = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.cmdType");
            topbar_btn_left_param = JsonUtil.getJsonData(page, "topbar.btn_left.cmd_click.param");
            String title = JsonUtil.getJsonData(page, "topbar.title");
            tvTopbarTitle.setText(title);
            String icon_back = JsonUtil.getJsonData(page, "topbar.btn_left.icon");
            // The back icon is tinted gray2.
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(icon_back), Style.gray2, ivTopbarLeft);


            // Both are kept as objects. btn drives the pay button label and command, and moneys
            // supplies cost_payment and cost_balance.
            btnJsonObject = JSON.parseObject(JsonUtil.getJsonData(page, "btn"));
            moneysObject = JSON.parseObject(JsonUtil.getJsonData(page, "moneys"));

            // Forwarded unchanged to SelectCouponActivity.
            couponPageData = JsonUtil.getJsonData(page, "coupon");
            // These texts are read before setAreasUIData runs, because area_payment_oap builds the
            // price with moneyType.
            needPay = JsonUtil.getJsonData(btnJsonObject, "text1");
            balancePay = JsonUtil.getJsonData(btnJsonObject, "text2");
            moneyType = JsonUtil.getJsonData(btnJsonObject, "text3");


            setAreasUIData(JsonUtil.getJsonData(page, "areas"));

            String btn_pay_label = "";
            // Recharge takes its button from btn.recharge and shows the recharge area. Transaction
            // picks buy or recharge_buy by cost and shows the balance line. Any other action
            // leaves the button command unset.
            switch (action) {
                case "recharge":
                    btn_pay_label = JsonUtil.getJsonData(btnJsonObject, "recharge.label");
                    btn_pay_cmdType = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.cmdType");
                    btn_pay_param = JsonUtil.getJsonData(btnJsonObject, "recharge.cmd_click.param");
                    tvPay.setText(btn_pay_label);
                    tvCouponValue.setVisibility(View.INVISIBLE);
                    llChongzhi.setVisibility(View.VISIBLE);
                    break;
                case "transaction":
                    String costPayment = JsonUtil.getJsonData(moneysObject, "cost_payment");
                    // With cost_payment "0" the button becomes buy. With any cost above zero it
                    // becomes recharge_buy.
                    bindTransactionData(btnJsonObject, costPayment);
                    tvCouponValue.setVisibility(View.VISIBLE);
                    String costBalance = JsonUtil.getJsonData(moneysObject, "cost_balance");
                    // Tab-separated label and amount, for example text2, a tab, then moneyType
                    // followed by cost_balance.
                    tvCouponValue.setText(balancePay + "\t" + moneyType + costBalance);
                    break;
                default:
                    break;
            }
            tvPriceLabel.setText(needPay);

            String costPayment = JsonUtil.getJsonData(moneysObject, "cost_payment");
            // The price is written only if nothing set it yet. The area_payment_oap branch already
            // writes the default amount, so this fills in cost_payment only when that branch did
            // not run.
            String priceText = tvPrice.getText().toString();
            if (priceText.equals("")) {
                tvPrice.setText(moneyType + costPayment);
            }
            //金额为零时隐藏充值选择view
            if (costPayment.equals("0") && this.action.equals("transaction")) {
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            } else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }
        }
        //被动唤醒
        passivecmd();
    }

    /**
     * Each element's key picks a section to fill and make visible, and unknown keys are skipped.
     * Sections whose key never appears keep their layout visibility.
     */
    private void setAreasUIData(String json) {
        JSONArray jsonArray = JsonUtil.toJSONArray(json);
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            String key = object.getString("key");
            switch (key) {
                case "area_address"://收货地址
                    llAreaAddress.setVisibility( View.VISIBLE);
                    // The address fields sit in an object nested under the key name.
                    // area_transaction and area_explain instead read their fields directly from
                    // the array element.
                    JSONObject area_adress = object.getJSONObject(key);
                    String area_title = area_adress.getString("areatitle");
                    tvAddressLabel.setText(area_title);
                    addressCmdType = JsonUtil.getJsonData(area_adress, "cmd_click.cmdType");
                    addressParam = JsonUtil.getJsonData(area_adress, "cmd_click.param");
                    RequestOptions options = new RequestOptions();
                    // A 180-degree rotation turns the back icon into the arrow on the address row.
                    options.transform(new RotateTransformation(this, 180));

                    //图标处理
                    Glide.with(this).asBitmap().load(icBackUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            Drawable tintDrawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                            ivAddressBack.setImageDrawable(tintDrawable);
                        }
                    });

                    //本地缓存中取数据
                    addressBeen = JsonUtil.toJSONArray(Pdu.dp.get("p.user.address"), AddressBean.class);

                    // The address command is always opened in select mode. Its type is then set to
                    // 2 when saved addresses exist and to 1 when there are none.
                    addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.action", "select");
                    //候选地址至少有一个的情况。
                    if (addressBeen.size() > 0) {
                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);//类型：选择地址
                        boolean flag = false;
                        for (int j = 0; j < addressBeen.size(); j++) {
                            AddressBean addressBean = addressBeen.get(j);
                            if (addressBean.defaultX == 1) {
                                flag = true;//默认地址存在；
                                bindAddressData(addressBean);
                                break;
                            }
                        }
                        //候选地址存在，但是默认地址不存在
                        if (!flag) {
                            // The name line is hidden when text1 is empty, so the pay check then
                            // sees an empty consignee.
                            String consignee = area_adress.getString("text1");
                            if (!TextUtils.isEmpty(consignee)) {
                                tvUserNamePhone.setVisibility(View.VISIBLE);
                            } else {
                                tvUserNamePhone.setVisibility(View.GONE);
                            }
                            tvUserNamePhone.setText(consignee);
                            String text2 = area_adress.getString("text2");
                            tvUserAddress.setText(text2);

                        }
                    } else {//候选地址 没有任何地址的情况
                        String consignee = area_adress.getString("text1");
                        if (!TextUtils.isEmpty(consignee)) {
                            tvUserNamePhone.setVisibility(View.VISIBLE);
                        } else {
                            tvUserNamePhone.setVisibility(View.GONE);
                        }
                        tvUserNamePhone.setText(consignee);
                        String text2 = area_adress.getString("text2");
                        tvUserAddress.setText(text2);

                        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 1);//候选地址为空
                    }

                    break;
                case "area_transaction"://交易信息
                    llAreaTransaction.setVisibility(View.VISIBLE);
                    JSONObject area_transaction = object;
                    String areatitle = area_transaction.getString("areatitle");
                    tvTransactionTitle.setText(areatitle);

                    // Kept in the field because the coupon picker and the coupon check both need
                    // it later.
                    products = area_transaction.getJSONArray("products");
                    final JSONObject money = area_transaction.getJSONObject("money");
                    final JSONObject coupons = area_transaction.getJSONObject("coupon");

                    // The rows are built on an io thread and handed to the adapter on the main
                    // thread. clear before addAll stops repeated renders from duplicating rows.
                    Observable.create(new Observable.OnSubscribe<List<Object>>() {
                        @Override
                        public void call(Subscriber<? super List<Object>> subscriber) {
                            subscriber.onNext(genTransactionAreaList(products, money, coupons));
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<List<Object>>() {
                                @Override
                                public void call(List<Object> list) {
                                    adapter.clear();
                                    adapter.addAll(list);
                                }
                            });

                    break;
                case "area_payment_oap"://充值信息
                    llAreaPaymentOap.setVisibility(View.VISIBLE);
                    // The amount and the payment method settings both sit in objects nested inside
                    // this one area element.
                    JSONObject area_amount = object.getJSONObject("area_amount");
                    String title = area_amount.getString("areatitle");
                    String amount_default = area_amount.getString("amount_default");
                    String amount_min = area_amount.getString("amount_mini");
                    // A non-empty amount_mini is parsed with Float.parseFloat, so text that is not
                    // a number throws NumberFormatException here.
                    if (!TextUtils.isEmpty(amount_min)) {
                        this.amount_min = Float.parseFloat(amount_min);
                    }
                    String currency = area_amount.getString("currency");
                    boolean changeable = area_amount.getBooleanValue("changeable");
                    tvPaymentTitle.setText(title);
                    tvAmountUnit.setText(currency);
                    etAmountDefault.setText(amount_default);
                    tvPrice.setText(moneyType + amount_default + "");
                    // When the amount is not changeable, only the text view is shown. The hidden
                    // edit field still holds amount_default, and that is the value the pay check
                    // reads.
                    if (changeable) {
                        etAmountDefault.setVisibility(View.VISIBLE);
                        tvAmountDefault.setVisibility(View.INVISIBLE);
                    } else {
                        tvAmountDefault.setText(amount_default);
                        etAmountDefault.setVisibility(View.INVISIBLE);
                        tvAmountDefault.setVisibility(View.VISIBLE);
                    }
                    //支付方式
                    JSONObject area_payment_method = object.getJSONObject("area_paymentmethod");
                    String payment_title = area_payment_method.getString("areatitle");
                    paymentMethodDefault = area_payment_method.getString("default");
                    JSONObject lists = area_payment_method.getJSONObject("list");
                    JSONObject alipay = lists.getJSONObject("alipay");
                    // A payment row is shown only when its key exists in list, otherwise it is
                    // removed from the layout.
                    if (alipay != null) {
                        llAlipay.setVisibility( View.VISIBLE);
                        String alipay_icon = alipay.getString("icon");
                        String alipay_icoUrl = SkbApp.style.iconStr(alipay_icon);
                        String alipay_label = alipay.getString("label");
                        Glide.with(SkbApp.getmContext()).load(alipay_icoUrl).into(ivAlipayLeft);
                        tvAlipay.setText(alipay_label);
                    } else {
                        llAlipay.setVisibility( View.GONE);
                    }
                    JSONObject weixin = lists.getJSONObject("weixin");
                    if (weixin != null) {
                        llWx.setVisibility( View.VISIBLE);
                        String wx_icon = weixin.getString("icon");
                        String wx_icoUrl = SkbApp.style.iconStr(wx_icon);
                        String wx_label = weixin.getString("label");
                        Glide.with( SkbApp.getmContext()).load(wx_icoUrl).into(ivWxLeft);
                        tvWx.setText(wx_label);
                    } else {
                        llWx.setVisibility( View.GONE);
                    }
                    tvPaymentLabel.setText(payment_title);
                    //默认渲染
                    selectPayWay( paymentMethodDefault);
                    break;
                case "area_explain"://说明
                    llAreaExplain.setVisibility( View.VISIBLE);
                    JSONObject area_expalin = object;
                    String ex_title = area_expalin.getString("title");
                    tvExplainTitle.setText( ex_title);
                    JSONArray contents = area_expalin.getJSONArray("content");
                    StringBuilder exp_content = new StringBuilder();
                    // Joins the lines with a newline between them and none at the end. For
                    // example, ["a","b"] becomes "a\nb".
                    for (int j = 0; j < contents.size(); j++) {
                        exp_content.append(contents.getString(j));
                        if (j < contents.size() - 1) {
                            exp_content.append('\n');
                        }
                    }
                    tvExplainContent.setText(exp_content.toString());
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * A cost that is not above zero, such as "0", selects buy. A cost like "12.5" selects
     * recharge_buy. Text that is not a number throws from parseFloat.
     */
    private void bindTransactionData(JSONObject buy, String cost) {
        String btn_pay_label;
        boolean amountZero = !(Float.parseFloat(cost) > 0);
        if (amountZero) {
            btn_pay_label = JsonUtil.getJsonData(buy, "buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(buy, "buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(buy, "buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        } else {
            btn_pay_label = JsonUtil.getJsonData(buy, "recharge_buy.label");
            btn_pay_cmdType = JsonUtil.getJsonData(buy, "recharge_buy.cmd_click.cmdType");
            btn_pay_param = JsonUtil.getJsonData(buy, "recharge_buy.cmd_click.param");
            tvPay.setText(btn_pay_label);
        }
    }

    /**
     * Marks the address command as select type 2, keeps the bean as JSON for the payment payloads,
     * and shows the consignee and phone separated by two spaces.
     */
    private void bindAddressData(AddressBean addressBean) {
        //收货地址
        addressParam = Pdu.dp.updateNode(addressParam, "options.constructParam.type", 2);//类型：选择地址
        addressData = JSON.toJSONString(addressBean);
        tvUserNamePhone.setVisibility(View.VISIBLE);
        String s = addressBean.consignee + "  " + addressBean.phone;
        tvUserNamePhone.setText(s);
        // Commas are removed from text and the street address follows directly. For example, text
        // "A,B,C" with address "No.1" shows "ABCNo.1".
        tvUserAddress.setText(addressBean.text.replace(",", "") + addressBean.address);


        // The chosen fields are copied into options.constructParam, so the next address command
        // carries the current selection.
        JSONObject jsonObject = JsonUtil.toJSONObject(addressParam);
        JSONObject options = jsonObject.getJSONObject("options");
        JSONObject constructParam = options.getJSONObject("constructParam");
        constructParam.put("consignee", addressBean.consignee);
        constructParam.put("phone", addressBean.phone);
        constructParam.put("text", addressBean.text);
        constructParam.put("address", addressBean.address);
        addressParam = jsonObject.toJSONString();
    }


    /**
     * Stores the key, then swaps the chosen and unchosen marks between the two rows.
     */
    private void selectPayWay(String key) {
        this.paymentMethodDefault = key;
        switch (key) {
            case "weixin":
                CommonUtil.bindImgWithColor( xuanzhong, Style.themeA1, ivWxRight);
                CommonUtil.bindImgWithColor( no_xuanzhong, Style.gray2, ivAlipayRight);
                break;
            case "alipay":
                CommonUtil.bindImgWithColor( xuanzhong, Style.themeA1, ivAlipayRight);
                CommonUtil.bindImgWithColor( no_xuanzhong, Style.gray2, ivWxRight);
                break;
        }
    }

    //构建最终展示数组
    private List<Object> genTransactionAreaList(JSONArray product, JSONObject money, JSONObject coupon) {
        List<Object> datas = new ArrayList<>();
        for (int i = 0; i < product.size(); i++) {
            JSONObject beforeData1 = product.getJSONObject(i);
            String jsonString1 = beforeData1.toJSONString();
            UserTransactionAreaBean bean = JsonUtil.toJSONObject(jsonString1, UserTransactionAreaBean.class);
            datas.add(bean);
        }

        // onActivityResult skips this element because its string form is empty, and casts only the
        // other elements to UserTransactionAreaBean.
        datas.add("");

        UserTransactionAreaBean bean = JsonUtil.toJSONObject(money, UserTransactionAreaBean.class);
        bean.type = "money";
        datas.add(bean);

        // The coupon row goes last, after the money row.
        checkCoupon(datas, coupon, product);
        return datas;
    }

    /**
     * Builds the coupon row from the page's coupon object and marks whether any coupon can apply
     * to these products.
     */
    private void checkCoupon(List<Object> datas, JSONObject disc, JSONArray product) {
        UserTransactionAreaBean bean = JsonUtil.toJSONObject(disc, UserTransactionAreaBean.class);

        bean.type = "coupon";

        boolean canUseCoupon = getAddArray(new MyCouponModel(), product);
        if (canUseCoupon) {
            bean.canCoupon = true;
        } else {
            bean.canCoupon = false;
        }
        datas.add(bean);
    }


    //返回是否有可用优惠券
    private boolean getAddArray(MyCouponModel model, JSONArray product) {
        JSONArray canCoupon = new JSONArray();
        JSONArray noCoupon = new JSONArray();

        model.setAddArray(canCoupon);
        model.setNoAddArray(noCoupon);
        JSONArray totalArray = Pdu.dp.getJsonArray("p.user.coupon");

        for (int i = 0; i < product.size(); i++) {
            JSONObject productsObject = product.getJSONObject(i);
            JSONArray couponTag = productsObject.getJSONArray("coupon_tag");
            String no = productsObject.getString("no");
            model.getDataByIsAdd(totalArray, no, couponTag);
        }

        JSONArray addArray = model.getAddArray();
        JSONArray noAddArray = model.getNoAddArray();

        JSONArray totalArray1 = model.getTotalArray();

        double amountTotal = 0;

        for (int j = 0; j < product.size(); j++) {
            JSONObject jsonObject = product.getJSONObject(j);
            JSONArray couponTag = jsonObject.getJSONArray("coupon_tag");
            String skuId = jsonObject.getString("no");
            boolean isCanUse = model.productCanUseCoupon(totalArray1, skuId, couponTag);

            if (isCanUse) {
                double amount = jsonObject.getDouble("amount");
                amountTotal += amount;
            }
        }


        boolean bUse = false;
        //检查可用优惠券 是否有可用
        for (int m = 0; m < addArray.size(); m++) {
            Float preq = addArray.getJSONObject(m).getFloatValue("preq");
            String type = addArray.getJSONObject(m).getString("type");
            if (type.equals("cash") && amountTotal < preq) {
                continue;
            } else {
                bUse = true;
                break;
            }
        }
        //检查不可用优惠券
        for (int x = 0; x < noAddArray.size(); x++) {
            Float aFloat = noAddArray.getJSONObject(x).getFloatValue("preq");
            String type = noAddArray.getJSONObject(x).getString("type");
            if (type.equals("cash") && amountTotal < aFloat) {
                continue;
            } else {
                bUse = true;
                break;
            }
        }
        return bUse;
    }

    @Override
    public void reload(String json) {
        AddressBean addressBean = JsonUtil.toJSONObject(json, AddressBean.class);
        if (addressBean != null) {
            bindAddressData(addressBean);
        }
    }


    @OnClick({R.id.ll_wx, R.id.ll_alipay, R.id.tv_pay, R.id.ll_area_address, R.id.ll_topbar_Left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
                break;
            case R.id.ll_area_address:
                Pdu.cmd.run(this, addressCmdType, addressParam);
                break;
            case R.id.ll_wx:
                selectPayWay("weixin");
                break;
            case R.id.ll_alipay:
                selectPayWay("alipay");
                break;
            // The pay tap runs its checks in order: a filled address when that area is visible, a
            // non-empty amount, WeChat installed when weixin is chosen, then the minimum amount.
            // Only a tap that passes them all resets the result guard and runs the button command.
            case R.id.tv_pay:
                // 收货地址是否有效
                String address = tvUserAddress.getText().toString();
                String consignee = tvUserNamePhone.getText().toString();
                // An empty address or consignee means neither a saved address nor server text was
                // shown.
                if (llAreaAddress.getVisibility() ==View.VISIBLE ) {
                    if (address.equals("") || consignee.equals("")) {
                        Alert.open( "请填写收货地址");
                        return;
                    }
                }


                //充值金额是否有效
                String s = etAmountDefault.getText().toString().trim();

                if (TextUtils.isEmpty(s)) {
                    Alert.open("金额不能为空");
                    return;
                }
                inputAmount = Float.parseFloat(s);

                //微信是否安装
                if (paymentMethodDefault.equals("weixin") && !CommonUtil.isWeChatAppInstalled(this)) {
                    Alert.open( "请先安装微信");
                    return;
                }
                // The minimum is inclusive. With amount_min 10, an entry of "10" passes and "5"
                // gets the alert.
                if (amount_min <= inputAmount) {
                    isAlreadyShowPayResult = false;
                    Pdu.cmd.run(this, btn_pay_cmdType, btn_pay_param);
                } else {
                    Alert.open("充值金额不能低于" + amount_min + "元");
                }

                break;
        }
    }


    //==========================发起支付接口==================================
    public void prepared_pay(Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject jsonObject1 = JsonUtil.toJSONObject(mActivity.parameter);
        String reason = jsonObject1.getString("reason");
        switch (reason) {
            case "recharge":
                jsonObject1.put("amount", mActivity.inputAmount);
                jsonObject1.put("paymentmethod", mActivity.paymentMethodDefault);
                break;
            case "transaction":
                jsonObject1.put("paymentmethod", mActivity.paymentMethodDefault);
                jsonObject1.put("address_data", mActivity.addressData);
                jsonObject1.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));
                break;
            default:
                break;
        }
        final String p = jsonObject1.toJSONString();
        // The loading state starts before the request. Each response path below finishes it,
        // except an Alipay result other than cancel, which leaves that to the pay result check.
        mActivity.loading.start();
        Api api = new Api(mActivity.unit.unitKey, "prepared_pay", p, new ApiCallBack() {
            @Override
            public void onResponse(final String json, boolean isInterceptApiCallBack) {
                LogUtil.e("success_result=" + json);
                JSONObject chuchuangjedindan = JsonUtil.toJSONObject(json);

                // An unparsable response only ends loading and shows no message.
                if (chuchuangjedindan == null) {
                    mActivity.loading.finish();
                    return;
                }

                JSONObject rt = chuchuangjedindan.getJSONObject("rt");

                if (rt != null) {
                    JSONObject d = rt.getJSONObject("d");
                    mActivity.loading.finish();
                }

                boolean s = rt.getBooleanValue("s");
                if (s) {
                    // The method is read from the field when the response arrives, not when the
                    // request was built.
                    switch (mActivity.paymentMethodDefault) {
                        case "weixin":
                            JSONObject d = rt.getJSONObject("d");
                            JSONObject createData = d.getJSONObject("create_data");
                            // The order number is stored and polling starts before the SDK is
                            // invoked. This way the status gets checked even if no callback
                            // broadcast ever arrives.
                            mActivity.no = d.getString("no");
                            mActivity.createIntervalTask();
                            // Each field is copied from create_data. The package key goes to
                            // packageValue and paysign goes to sign.
                            PayReq req = new PayReq();
                            req.appId = createData.getString("appid");
                            req.partnerId = createData.getString("partnerid");
                            req.prepayId = createData.getString("prepayid");
                            req.nonceStr = createData.getString("noncestr");
                            req.timeStamp = createData.getString("timestamp");
                            req.packageValue = createData.getString("package");
                            req.sign = createData.getString("paysign");
                            Alert.open("正在调起支付，请稍后...");
                            mActivity.msgApi.sendReq(req);
                            break;
                        case "alipay":
                            JSONObject result = rt.getJSONObject("d");
                            // For Alipay, create_data is read as a string of order info, unlike
                            // the object used for WeChat.
                            final String orderInfo = result.getString("create_data");
                            mActivity.no = result.getString("no");
                            mActivity.createIntervalTask();
                            // payV2 runs on an io thread, and its result is handled on the main
                            // thread.
                            Observable.create(new Observable.OnSubscribe<AlipayResult>() {
                                @Override
                                public void call(Subscriber<? super AlipayResult> subscriber) {
                                    PayTask alipay = new PayTask(mActivity);
                                    Map<String, String> result = alipay.payV2(orderInfo, true);
                                    subscriber.onNext(new AlipayResult(result));
                                }
                            }).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<AlipayResult>() {
                                        @Override
                                        public void call(AlipayResult alipayResult) {
                                            String resultInfo = alipayResult.getResult();
                                            String resultStatus = alipayResult.getResultStatus();
                                            // Status 6001 stops polling and loading with a cancel
                                            // alert. Every other status, success included, is
                                            // confirmed by asking the server through
                                            // checkPayResult.
                                            if (TextUtils.equals(resultStatus, "6001")) {
                                                Alert.open("用户取消");
                                                mActivity.subscriber.unsubscribe();
                                                mActivity.loading.finish();
                                            } else {
                                                mActivity.checkPayResult();
                                            }
                                        }
                                    });
                            break;
                    }
                } else {
                    Alert.open("创建订单失败");
                    mActivity.loading.finish();
                }
            }

            @Override
            public void onError(String e) {
                Alert.open(e);
                mActivity.loading.finish();
            }
        }, activity);
        api.request();
    }

    /**
     * Sends parameter with address_data and coupons added and opens no payment SDK. The result
     * dialog follows directly from rt.s.
     */
    public void buy(Activity activity) {
        final UserTransactionActivity mActivity = (UserTransactionActivity) activity;
        JSONObject jsonObject = JsonUtil.toJSONObject(mActivity.parameter);
        jsonObject.put("address_data", mActivity.addressData);
        jsonObject.put("coupons", JsonUtil.toJSONArray(mActivity.coupons));

        String filterTranscationHouseCondition = jsonObject.toJSONString();
        Api api = new Api(mActivity.unit.unitKey, "buy", filterTranscationHouseCondition, new ApiCallBack() {
            @Override
            public void onResponse(String json, boolean isInterceptApiCallBack) {
                Log.e("TAG", "onResponse: " + json);
                JSONObject rt_buy = JsonUtil.toJSONObject(json);
                if (rt_buy == null) {
                    mActivity.loading.finish();
                    Alert.open("服务器忙");
                    return;
                }

                JSONObject rt = rt_buy.getJSONObject("rt");

                boolean s = rt.getBooleanValue("s");
                if (s) {
                    mActivity.payResultHandle(true);
                } else {
                    mActivity.payResultHandle(false);
                }
            }

            @Override
            public void onError(String e) {
                mActivity.loading.finish();
                Alert.open(e);
            }
        }, activity);
        mActivity.loading.start();
        api.request();
    }

    //============查询订单状态
    private void createIntervalTask() {
        // Any earlier poll is cancelled before the new subscriber is attached, so only one poll
        // runs at a time.
        Observable<Long> interval = interval();
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }

        subscriber = new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                LogUtil.d("onCompleted");
            }

            // An error ends the interval and is only logged, so polling does not restart by
            // itself.
            @Override
            public void onError(Throwable e) {
                LogUtil.d("onError:" + e.getMessage());
            }

            // Each tick, the first one five seconds after subscribing, asks the server for the
            // order status.
            @Override
            public void onNext(Long l) {
                LogUtil.d("interval:" + l);
                checkPayResult();
            }
        };

        interval.subscribe(subscriber);
    }



    /**
     * Registers at most once because of the null check, and listens for the WXPayCallBack action.
     */
    private void registorPayBroadCast() {
        if (mPayBroadCastRecevier != null) {
            return;
        }
        mPayBroadCastRecevier = new PayBroadCastRecevier();
        IntentFilter payIntentFilter = new IntentFilter("WXPayCallBack");
        registerReceiver(mPayBroadCastRecevier, payIntentFilter);
    }

    /**
     * Sends the stored order number. Status 1 stops polling and shows success, and status 3 stops
     * it and shows failure. Any other status leaves polling running. s false stops polling with a
     * failure dialog, and an unparsable response stops it with a busy alert.
     */
    private void checkPayResult() {
        Map<String, Object> map = new HashMap<>();
        map.put("no", no);

        JSONObject jsonObject = new JSONObject(map);

        String parameter = jsonObject.toJSONString();


        Api api = new Api(unit.unitKey, "check_pay_result", parameter, new ApiCallBack() {

            @Override
            public void onResponse(final String json, boolean isInterceptApiCallBack) {
                LogUtil.d("success_result:" + json);
                JSONObject chctionlt = JsonUtil.toJSONObject(json);

                if (chctionlt == null) {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    loading.finish();
                    Alert.open("服务器忙");
                    return;
                }

                JSONObject rt = chctionlt.getJSONObject("rt");
                boolean s = rt.getBooleanValue("s");

                if (s) {
                    JSONObject d = rt.getJSONObject("d");
                    int status = d.getIntValue("status");
                    switch (status) {
                        case 1:
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            payResultHandle(true);
                            break;
                        case 3:
                            if (subscriber != null && !subscriber.isUnsubscribed()) {
                                subscriber.unsubscribe();
                            }
                            payResultHandle(false);
                            break;
                    }
                } else {
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    payResultHandle(false);
                }
            }

            // A request error only shows the message and leaves polling running, so the next tick
            // tries again.
            @Override
            public void onError(String e) {
                Alert.open(e);
            }
        }, this);
        api.request();

    }

    @Override
    protected void onDestroy() {
        if (mPayBroadCastRecevier != null) {
            unregisterReceiver(mPayBroadCastRecevier);
        }
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    //微信支付回调广播接收器
    class PayBroadCastRecevier extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int code = intent.getIntExtra("code", -1);
            switch (code) {
                case -2:
                    loading.finish();
                    if (subscriber != null && !subscriber.isUnsubscribed()) {
                        subscriber.unsubscribe();
                    }
                    Alert.open( "取消支付");
                    break;
                case -1:
                case 0:
                    checkPayResult();
                    break;
            }
        }
    }

    /**
     * 轮训调用订单状态接口
     */

    private Observable<Long> interval() {
        return Observable.interval(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    //支付结果页面相关函数
    private void payResultHandle(boolean sucess) {
        synchronized (this) {
            if (isAlreadyShowPayResult) return;
            isAlreadyShowPayResult = true;
            loading.finish();
            if (sucess) {
                Confirm.open(this, success_title, "", success_btns);

            } else {
                Confirm.open(this, failed_title, "", failed_btns);
            }
        }

    }

    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, topbar_btn_left_cmdType, topbar_btn_left_param);
    }

    /**
     * JSON array string of the chosen coupons. It starts empty, is replaced by the picker's
     * result, and is parsed into an array for the prepared_pay and buy payloads.
     */
    public String coupons = "";
    private String couponPageData;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            String cost_coupons = data.getStringExtra("cost_coupons");
            String cost_payment = data.getStringExtra("cost_payment");
            String cost_balance = data.getStringExtra("cost_balance");
            coupons = data.getStringExtra("coupons");

            tvPrice.setText(moneyType + cost_payment);
            //金额为零时隐藏充值选择view
            if (cost_payment.equals("0")) {
                llAreaPaymentOap.setVisibility(View.GONE);
                ivDashed.setVisibility(View.GONE);
            } else {
                llAreaPaymentOap.setVisibility(View.VISIBLE);
                ivDashed.setVisibility(View.VISIBLE);
            }

            tvCouponValue.setText(balancePay + "\t" + moneyType + cost_balance);

            //更新优惠券项
            List<Object> allData = adapter.getAllData();
            for (int i = 0; i < allData.size(); i++) {
                if (!allData.get(i).toString().equals("")) {
                    UserTransactionAreaBean bean = (UserTransactionAreaBean) allData.get(i);
                    if (bean.type.equals("coupon")) {
                        //代表回到了 没有使用优惠券之前 默认情况
                        if (cost_coupons.equals("0") && JsonUtil.toJSONArray(coupons).size() == 0) {
                            bean.couponMoney = "";
                            adapter.notifyItemChanged(i);
                            break;
                        } else {
                            bean.couponMoney = "-" + cost_coupons;
                            adapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
            //更新按钮
            bindTransactionData(btnJsonObject, cost_payment);
        }
    }
}
