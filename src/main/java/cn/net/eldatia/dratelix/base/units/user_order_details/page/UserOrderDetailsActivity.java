/*
 * Shows one order's details by joining two sources: local page JSON gives titles, labels, currency
 * and section settings, and a server response gives the order number, time, status, amount,
 * address, tracking entries and products. initData must run before initView, because initView
 * shows the dialog that initData creates. doBusiness starts constructUnitData, whose result comes
 * back in onConstructUnitData. There, bindLocalData runs before setData, since setData reads the
 * currency, address text and section settings that bindLocalData stores. The back key and the
 * top-bar left button both run the command type read from local data.
 */
package cn.net.eldatia.dratelix.base.units.user_order_details.page;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.net.eldatia.dratelix.base.pdu.widget.Paste;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.user_order_details.adapter.DeliveryAdapter;
import cn.net.eldatia.dratelix.base.units.user_order_details.adapter.ProductsAdapter;
import cn.net.eldatia.dratelix.base.units.user_order_details.adapter.PromptAdapter;
import cn.net.eldatia.dratelix.base.units.user_order_details.model.DeliveryBean;
import cn.net.eldatia.dratelix.base.units.user_order_details.model.ProductsBean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static cn.net.eldatia.dratelix.base.pdu.utils.Style.black1;
import static cn.net.eldatia.dratelix.base.pdu.utils.Style.gray1;
import static cn.net.eldatia.dratelix.base.pdu.utils.Style.gray2;
import static cn.net.eldatia.dratelix.base.pdu.utils.Style.gray5;
import static cn.net.eldatia.dratelix.base.pdu.utils.Style.themeA1;
import static cn.net.eldatia.dratelix.base.pdu.utils.Style.white1;
import static cn.net.eldatia.dratelix.base.utils.CommonUtil.bindImgWithColor;
import static cn.net.eldatia.dratelix.base.utils.JsonUtil.getJsonData;
import static cn.net.eldatia.dratelix.base.utils.JsonUtil.toJSONArray;
import static cn.net.eldatia.dratelix.base.utils.JsonUtil.toJSONObject;

public class UserOrderDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_order_time_label)
    TextView tvOrderTimeLabel;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_order_no_label)
    TextView tvOrderNoLabel;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_order_money_label)
    TextView tvOrderMoneyLabel;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.ll_order_info)
    LinearLayout llOrderInfo;
    @BindView(R.id.tv_express_info)
    TextView tvExpressInfo;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.rv_express)
    RecyclerView rvExpress;
    @BindView(R.id.ll_express_info)
    LinearLayout llExpressInfo;
    @BindView(R.id.tv_products_info)
    TextView tvProductsInfo;
    @BindView(R.id.rv_products)
    RecyclerView rvProducts;
    @BindView(R.id.ll_products)
    LinearLayout llProducts;
    @BindView(R.id.tv_prompt_label)
    TextView tvPromptLabel;
    @BindView(R.id.rv_prompt)
    RecyclerView rvPrompt;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.v_order_info)
    View vOrderInfo;
    @BindView(R.id.v_user_info)
    View vUserInfo;
    @BindView(R.id.v_products_info)
    View vProductsInfo;
    @BindView(R.id.v_prompt)
    View vPrompt;

    /**
     * Set by bindLocalData. cmdtype is the command run on back. currency prefixes the order
     * amount. area_express and area_products hold whole section objects as JSON text for the
     * adapters. text_address labels the address.
     */
    private String cmdtype, currency, area_express, area_products, text_address;
    /**
     * The delivery click listener reads this field at click time, so it must keep pointing to the
     * same list given to DeliveryAdapter, or tapped positions would not match the rows.
     */
    private List<DeliveryBean> list_delivery;
    private List<ProductsBean> list_prodicts;
    /**
     * Created in initView. Tapping a delivery row passes that row's tracking number to its open
     * method.
     */
    private Paste paste;

    /**
     * Shown from initView and dismissed by setData, or when the response is null or its rt.s flag
     * is false.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_order_detail;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before initView, which calls show on it.
        progressDialog = new ProgressDialog(this);
        // Neither the back key nor an outside touch can close it, so the screen stays covered
        // until a dismiss path runs.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        list_delivery = new ArrayList<>();
        list_prodicts = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The @BindView fields stay null until this call, so it must come before init and every
        // view access.
        ButterKnife.bind(this, contentView);
        paste = new Paste(this);
        progressDialog.show();
        init();
    }

    @Override
    public void doBusiness() {
        // The local page JSON and the server response come back together in onConstructUnitData.
        constructUnitData();
    }

    @Override
    public void reload(String data) {

    }

    @Override
    public void onConstructUnitData(String localData, boolean isSuccess, String data) {
        if (isSuccess) {
            // Runs first because setData uses currency, text_address, area_express and
            // area_products, which are set here.
            bindLocalData(toJSONObject(localData));
            JSONObject jsonObject = toJSONObject(data);
            if (jsonObject != null) {
                // The server reply is wrapped: rt.s is the success flag and rt.d holds the order,
                // for example {"rt":{"s":true,"d":{"no":"A1",...}}}.
                jsonObject = jsonObject.getJSONObject("rt");
                // getBooleanValue gives false when s is absent, so a reply with no flag takes the
                // dismiss branch.
                if (jsonObject.getBooleanValue("s")) {
                    setData(jsonObject.getJSONObject("d"));
                } else {
                    progressDialog.dismiss();
                }
            } else {
                progressDialog.dismiss();
            }
            // Reached after the order branch and after both dismiss branches alike.
            passivecmd();
        }
    }

    @OnClick(R.id.ll_topbar_Left)
    public void onViewClicked() {
        // Runs the command type read from btn_left.cmd_click; it is null until bindLocalData has
        // run.
        Pdu.cmd.run(this, cmdtype, null);
    }

    /**
     * Fills the order, express and product sections from the rt.d object. The dialog is dismissed
     * only at the end, after both lists are bound.
     */
    private void setData(JSONObject jsonObject) {
        tvOrderNo.setText(jsonObject.getString("no"));
        tvOrderTime.setText(jsonObject.getString("time"));
        tvStatus.setText(jsonObject.getString("status"));
        // The currency is joined to the raw amount text, so currency "¥" and amount "12.50" show
        // as "¥12.50".
        tvOrderMoney.setText(currency + jsonObject.getString("amount"));

        // The express block is optional. When it is absent, the section keeps the visibility set
        // in the layout, and no delivery list or click handler is bound.
        if (jsonObject.getJSONObject("express") != null) {
            llExpressInfo.setVisibility(View.VISIBLE);
            tvUserName.setText(getJsonData(jsonObject, "express.consignee"));
            tvUserPhone.setText(getJsonData(jsonObject, "express.phone"));
            // A full-width colon joins the label and the address, e.g. "Address：No. 5 Road".
            tvUserAddress.setText(text_address + "：" + getJsonData(jsonObject, "express.address"));
            // The nested express.delivery value is fetched as text and parsed into DeliveryBean
            // items, replacing the empty list from initData.
            list_delivery = toJSONArray(getJsonData(jsonObject, "express.delivery"), DeliveryBean.class);
            rvExpress.setLayoutManager(new LinearLayoutManager(UserOrderDetailsActivity.this));
            DeliveryAdapter deliveryAdapter = new DeliveryAdapter(UserOrderDetailsActivity.this, list_delivery, area_express);
            rvExpress.setAdapter(deliveryAdapter);
            deliveryAdapter.setOnItemClickListener(new DeliveryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes list_delivery directly, so this relies on the adapter
                    // showing that list in order, one row per bean.
                    paste.open(list_delivery.get(position).logistics_order);
                }
            });
        }
        // Products are always bound, unlike the express section, which depends on the express
        // block being present.
        list_prodicts = toJSONArray(getJsonData(jsonObject, "products"), ProductsBean.class);
        rvProducts.setLayoutManager(new LinearLayoutManager(UserOrderDetailsActivity.this));
        ProductsAdapter productsAdapter = new ProductsAdapter(UserOrderDetailsActivity.this, list_prodicts, area_products);
        rvProducts.setAdapter(productsAdapter);
        progressDialog.dismiss();
    }

    /**
     * Reads every label and setting through dotted paths under data. A path that ends on an
     * object, such as data.area_express, yields that object as text.
     */
    private void bindLocalData(JSONObject jsonObject) {
        tvTopbarTitle.setText(getJsonData(jsonObject, "data.topbar.title"));
        String type = getJsonData(jsonObject, "data.topbar.btn_left.icon");
        // The icon name is turned into an icon by SkbApp.style.iconStr and tinted gray2.
        bindImgWithColor(SkbApp.style.iconStr(type), gray2, ivTopbarLeft);
        cmdtype = getJsonData(jsonObject, "data.topbar.btn_left.cmd_click.cmdType");

        tvOrderInfo.setText(getJsonData(jsonObject, "data.area_info.label"));
        // Each label gets a full-width colon appended, so "Amount" becomes "Amount：".
        tvOrderMoneyLabel.setText(getJsonData(jsonObject, "data.area_info.text_amount") + "：");
        tvOrderNoLabel.setText(getJsonData(jsonObject, "data.area_info.text_no") + "：");
        tvOrderTimeLabel.setText(getJsonData(jsonObject, "data.area_info.text_time") + "：");

        tvExpressInfo.setText(getJsonData(jsonObject, "data.area_express.label"));

        tvProductsInfo.setText(getJsonData(jsonObject, "data.area_products.label"));

        tvPromptLabel.setText(getJsonData(jsonObject, "data.area_prompt.label"));
        // Prompt lines come only from local data, so this list is built here rather than in
        // setData.
        JSONArray jsonArray = toJSONArray(getJsonData(jsonObject, "data.area_prompt.text"));
        rvPrompt.setLayoutManager(new LinearLayoutManager(UserOrderDetailsActivity.this));
        PromptAdapter promptAdapter = new PromptAdapter(UserOrderDetailsActivity.this, jsonArray);
        rvPrompt.setAdapter(promptAdapter);
        // Taken from the products section but also used to prefix the order total in setData.
        currency = getJsonData(jsonObject, "data.area_products.currency");
        // Section objects are stored as JSON text and handed to DeliveryAdapter and
        // ProductsAdapter once setData runs.
        area_express = getJsonData(jsonObject, "data.area_express");
        text_address = getJsonData(jsonObject, "data.area_express.text_address");
        area_products = getJsonData(jsonObject, "data.area_products");
    }

    private void init() {
        // Colours come from the static Style values. This must run after ButterKnife.bind, since
        // it touches bound views.
        llView.setBackgroundColor(gray5);
        barLayout.setBackgroundColor(white1);
        topbarUnderline.setBackgroundColor(gray5);
        tvTopbarTitle.setTextColor(black1);
        tvExpressInfo.setTextColor(black1);
        tvProductsInfo.setTextColor(black1);
        tvPromptLabel.setTextColor(black1);
        tvUserName.setTextColor(black1);
        tvUserPhone.setTextColor(black1);
        tvOrderTime.setTextColor(gray1);
        tvOrderNo.setTextColor(gray1);
        tvOrderTimeLabel.setTextColor(gray2);
        tvOrderNoLabel.setTextColor(gray2);
        tvOrderMoneyLabel.setTextColor(gray2);
        tvUserAddress.setTextColor(gray2);
        tvStatus.setTextColor(themeA1);
        tvOrderMoney.setTextColor(themeA1);
        vOrderInfo.setBackgroundColor(themeA1);
        vProductsInfo.setBackgroundColor(themeA1);
        vPrompt.setBackgroundColor(themeA1);

        // The title gets a larger size argument than the section headers and the user name below
        // it.
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvOrderInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvExpressInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvProductsInfo.setTextSize(SkbApp.style.fontsize(30, false));
        tvPromptLabel.setTextSize(SkbApp.style.fontsize(30, false));
        tvUserName.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this method does not close the activity itself. Back gets the
        // same command as the top-bar button.
        Pdu.cmd.run(this, cmdtype, null);
    }
}
