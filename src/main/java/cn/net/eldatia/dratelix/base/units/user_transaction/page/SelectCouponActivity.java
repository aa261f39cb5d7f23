/*
 * Lets the user pick coupons for the products passed in the launching intent, then asks the server
 * for the resulting costs and hands them back to the caller. initData reads three intent extras:
 * the products, the page config and the ids of coupons already chosen. initView styles two lists
 * and fills the texts from the page config. doBusiness splits the coupons from "p.user.coupon"
 * through MyCouponModel into a multi-select list and a single-select list and gives every coupon a
 * select state. Its click rules keep a selection in one list from coexisting with a selection in
 * the other. The confirm button sends the chosen ids to the "get_money" API and finishes with
 * result code 2.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.page;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.net.eldatia.dratelix.base.units.coupon_my.adapter.MyCouponAdapter;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.units.user_transaction.adapter.SelectCouponAdapter;
import cn.net.eldatia.dratelix.base.units.user_transaction.model.SelectCouponBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SelectCouponActivity extends BaseActivity
{


    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.tv_label1)
    TextView tvLabel1;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.tv_label2)
    TextView tvLabel2;
    @BindView(R.id.rv_discount)
    RecyclerView rvDiscount;
    @BindView(R.id.activity_select_coupon)
    LinearLayout activitySelectCoupon;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.ll_money)
    LinearLayout llMoney;
    @BindView(R.id.ll_discount)
    LinearLayout llDiscount;
    /**
     * Raw products JSON from the intent; every element of productsArray is read for "no",
     * "coupon_tag" and "amount".
     */
    private String products;
    private JSONArray productsArray;

    /**
     * Page config JSON; initView reads the topbar, area_btn and area_list keys from it.
     */
    private String pageData;

    /**
     * JSON array of previously chosen coupon ids; when it parses to null, no coupon starts out
     * selected.
     */
    private String coupons;

    /**
     * area_list is passed to both adapters as well as giving the two section labels.
     */
    private JSONObject area_list;
    /**
     * Bean copies made from the coupon arrays; clicks change only the select field here, and
     * get_money reads the selection from these lists rather than from the JSON arrays.
     */
    private List<SelectCouponBean> money_list;
    private List<SelectCouponBean> discount_list;

    SelectCouponAdapter moneyAdapter;
    SelectCouponAdapter discountAdapter;

    /**
     * Template for the selection counter; each "-" is replaced by the number of selected coupons.
     */
    private String selectLabel;

    @Override
    public int bindLayout()
    {
        return R.layout.activity_select_coupon;
    }

    @Override
    public void initData(Bundle bundle)
    {
        // productsArray is parsed once here and iterated twice in doBusiness.
        products = getIntent().getStringExtra("products");
        productsArray = JsonUtil.toJSONArray(products);
        pageData = getIntent().getStringExtra("coupon");
        coupons = getIntent().getStringExtra("coupons");
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView)
    {
        ButterKnife.bind(this, contentView);

        // A single 10dp-high drawable in Style.white1 serves as the divider for both lists, and
        // nested scrolling is turned off on both.
        GradientDrawable itemDecoration = new GradientDrawable();
        itemDecoration.setColor(Style.white1);
        itemDecoration.setSize(ScreenUtils.getScreenWidth(), DensityUtil.dp2px(this, 10));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(itemDecoration);

        rvMoney.addItemDecoration(divider);
        rvMoney.setLayoutManager(new LinearLayoutManager(this));
        rvMoney.setNestedScrollingEnabled(false);

        rvDiscount.addItemDecoration(divider);
        rvDiscount.setLayoutManager(new LinearLayoutManager(this));
        rvDiscount.setNestedScrollingEnabled(false);

        JSONObject pageObj = JsonUtil.toJSONObject(pageData);
        String customTopbarTitle = JsonUtil.getJsonData(pageObj, "topbar.title");
        String customTopbarLeft = JsonUtil.getJsonData(pageObj, "topbar.btn_left.icon");

        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(customTopbarLeft),Style.gray2,ivTopbarLeft);

        tvTopbarTitle.setText(customTopbarTitle);
        // area_btn.text2 labels the confirm button, while area_btn.text1 is kept as the count
        // template rather than being shown directly.
        String ok = JsonUtil.getJsonData(pageObj, "area_btn.text2");
        tvBtn.setText(ok);
        selectLabel = JsonUtil.getJsonData(pageObj, "area_btn.text1");

        area_list = pageObj.getJSONObject("area_list");
        tvLabel1.setText(JsonUtil.getJsonData(area_list, "text1"));
        tvLabel2.setText(JsonUtil.getJsonData(area_list, "text2"));

    }

    /**
     * Builds both coupon lists and their adapters, then installs the click rules; it relies on
     * initView having set area_list and selectLabel.
     */
    @Override
    public void doBusiness()
    {

        // The two empty arrays are handed to the model before the loop, so each getDataByIsAdd
        // call adds its coupons to them and the results build up across all products.
        MyCouponModel myCouponModel = new MyCouponModel();
        JSONArray selectCouponArray = JsonUtil.toJSONArray(coupons);
        JSONArray addArray = new JSONArray();
        JSONArray noAddArray = new JSONArray();
        myCouponModel.setAddArray(addArray);
        myCouponModel.setNoAddArray(noAddArray);
        // Every coupon comes from the Pdu.dp store under the key "p.user.coupon"; each product is
        // checked against it by its no and coupon_tag.
        JSONArray jsonArray = Pdu.dp.getJsonArray("p.user.coupon");
        for (int i = 0; i < productsArray.size(); i++){
            myCouponModel.getDataByIsAdd(jsonArray, productsArray.getJSONObject(i).getString("no"),productsArray.getJSONObject(i).getJSONArray("coupon_tag"));
        }
        JSONArray finaladdArray = myCouponModel.getAddArray();
        JSONArray finalnoAddArray = myCouponModel.getNoAddArray();

        JSONArray totalArray = myCouponModel.getTotalArray();

        // total is the sum of amounts of products that productCanUseCoupon accepts; it is the base
        // for cash thresholds. For example, with products of 50 and 30 where only the first
        // qualifies, total is 50: a cash coupon with preq 60 becomes unselectable, while one with
        // preq 40 stays selectable.
        double total = 0;
        for (int i = 0;i < productsArray.size();i++){

            if (myCouponModel.productCanUseCoupon(totalArray,productsArray.getJSONObject(i).getString("no"),productsArray.getJSONObject(i).getJSONArray("coupon_tag"))){
                double aa = productsArray.getJSONObject(i).getDouble("amount");
                total = total + aa;
            }

        }


        // State rule for the multi-select array: "2" when a cash coupon's preq exceeds total, or
        // when the start time lies in the future; otherwise "1" if the id appears in the passed-in
        // ids, else "0". The threshold check applies to "cash" coupons only.
        for (int i = 0; i < finaladdArray.size(); i++){
            Float preq = finaladdArray.getJSONObject(i).getFloatValue("preq");
            String type = finaladdArray.getJSONObject(i).getString("type");
            // pd_from is in seconds, so it is multiplied by 1000 to compare with
            // System.currentTimeMillis().
            long pd_from = finaladdArray.getJSONObject(i).getLongValue("pd_from")*1000;

            boolean p = true;
            if (type.equals("cash")){
                    if (total >= preq){
                        p = true;
                    }else {
                        p = false;
                    }
            }
            if (pd_from > System.currentTimeMillis()){
               p = false;
            }

            if (p){
                if (selectCouponArray != null){
                    boolean contain = false;
                    for (int j = 0; j < selectCouponArray.size(); j++){
                        if (selectCouponArray.getString(j).equals(finaladdArray.getJSONObject(i).getString("id"))){
                            contain = true;
                            break;
                        }
                    }
                    if (contain){
                        finaladdArray.getJSONObject(i).put("select", "1");
                    }else {
                        finaladdArray.getJSONObject(i).put("select", "0");
                    }
                }else {
                    finaladdArray.getJSONObject(i).put("select", "0");
                }
            }else {
                finaladdArray.getJSONObject(i).put("select", "2");
            }

        }

        // Same state rule for the single-select array, except the start time is checked first and
        // a future start sets "2" without looking at preq.
        for (int i = 0; i < finalnoAddArray.size(); i++){
            Float preq = finalnoAddArray.getJSONObject(i).getFloatValue("preq");
            String type = finalnoAddArray.getJSONObject(i).getString("type");

            long pd_from = finalnoAddArray.getJSONObject(i).getLongValue("pd_from")*1000;
            if (pd_from > System.currentTimeMillis()){
                finalnoAddArray.getJSONObject(i).put("select", "2");
            }else {
                boolean p = true;
                if (type.equals("cash")){
                    if (total >= preq){
                        p = true;
                    }else {
                        p = false;
                    }
                }
                if (!p){
                    finalnoAddArray.getJSONObject(i).put("select", "2");
                }else {

                    if (selectCouponArray != null){
                        boolean contain = false;
                        for (int j = 0; j < selectCouponArray.size(); j++){
                            if (selectCouponArray.getString(j).equals(finalnoAddArray.getJSONObject(i).getString("id"))){
                                contain = true;
                                break;
                            }
                        }
                        if (contain){
                            finalnoAddArray.getJSONObject(i).put("select", "1");
                        }else {
                            finalnoAddArray.getJSONObject(i).put("select", "0");
                        }
                    }else {
                        finalnoAddArray.getJSONObject(i).put("select", "0");
                    }
                }
            }
        }


        // a single stackable coupon is moved into the exclusive list
        if (finaladdArray.size() == 1){
            // A cash coupon goes to the end of the single-select array and any other type goes to
            // its front; emptying finaladdArray leaves the money section with no items.
            if(finaladdArray.getJSONObject(0).getString("type").equals("cash")){
                finalnoAddArray.add(finaladdArray.getJSONObject(0));
            }else {
                finalnoAddArray.add(0,finaladdArray.getJSONObject(0));
            }
            finaladdArray.clear();
        }



        // Beans are built only after every state is set and the lone-coupon move is done, so they
        // mirror the final arrays; each adapter gets the array for content and the beans for
        // state.
        money_list = finaladdArray.toJavaList(SelectCouponBean.class);
        moneyAdapter = new SelectCouponAdapter(this, finaladdArray,money_list,area_list);
        rvMoney.setAdapter(moneyAdapter);

        discount_list = finalnoAddArray.toJavaList(SelectCouponBean.class);
        discountAdapter = new SelectCouponAdapter(this, finalnoAddArray,discount_list,area_list);
        rvDiscount.setAdapter(discountAdapter);

        // Money list: tapping a selectable item toggles it between "0" and "1", and several may be
        // on at once. Every selectable discount item is reset to "0". The counter shows how many
        // money items are on, so with a template "Chosen - coupons" and two selected it reads
        // "Chosen 2 coupons".
        moneyAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {

                String select = money_list.get(position).select;
                if (!select.equals("2")){
                    if (select.equals("0")){
                        money_list.get(position).select = "1";
                    }else {
                        money_list.get(position).select = "0";
                    }

                    moneyAdapter.setData(finaladdArray,money_list);

                    for (int i = 0;i < discount_list.size();i++){
                        if (!(discount_list.get(i).select.equals("2"))){
                            discount_list.get(i).select = "0";
                        }
                    }
                    discountAdapter.setData(finalnoAddArray,discount_list);

                    int count = 0;
                    for (int i = 0;i <money_list.size();i++){
                        if (money_list.get(i).select.equals("1")){
                            count = count + 1;
                        }
                    }

                   String select2 = selectLabel.replace("-",String.valueOf(count));
                    tvSelect.setText(select2);

                }

            }
        });

        // Discount list: at most one item can be selected. Tapping the selected item clears it and
        // leaves count at 0; tapping another selects it alone and sets count to 1. Every
        // selectable money item is reset, so the two lists never hold selections together.
        discountAdapter.setOnItemClickListener(new MyCouponAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View view, int position)
            {

                if (!discount_list.get(position).select.equals("2")){
                    int count = 0;

                    for (int i = 0; i < discount_list.size(); i++){
                        if (i == position){
                            if (discount_list.get(position).select.equals("1")){
                                discount_list.get(i).select = "0";

                            }else {
                                discount_list.get(i).select = "1";
                                count = 1;

                            }
                        }else {
                            if (!(discount_list.get(i).select.equals("2"))){
                                discount_list.get(i).select = "0";
                            }
                        }
                    }
                    discountAdapter.setData(finalnoAddArray,discount_list);

                    for (int i = 0;i < money_list.size();i++){
                        if (!(money_list.get(i).select.equals("2"))){
                            money_list.get(i).select = "0";
                        }
                    }
                    moneyAdapter.setData(finaladdArray,money_list);
                    String select2 = selectLabel.replace("-",String.valueOf(count));
                    tvSelect.setText(select2);
                }



            }
        });



        // Sections are only switched to visible here; an empty list leaves its section at the
        // layout's own visibility.
        if(money_list.size() > 0){
            llMoney.setVisibility(View.VISIBLE);
        }
        if(discount_list.size() > 0){
            llDiscount.setVisibility(View.VISIBLE);
        }




    }

    @Override
    public void onConstructUnitData(String orderNo, boolean success, String message)
    {

    }

    @Override
    public void reload(String data)
    {

    }

    /**
     * The top-left area closes the page without setting a result; the button submits the selection
     * through get_money.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.tv_btn})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.ll_topbar_Left:
                finish();
                break;

            case R.id.tv_btn:
                get_money();
                break;
        }
    }

    /**
     * Collects ids whose state is "1", money list first and then discount list, and sends them as
     * "coupons" within the unit's construct params to the "get_money" API of unit.unitKey.
     */
    private void get_money()
    {
        JSONArray sendselectArr = new JSONArray();
        for (int i = 0;i< money_list.size();i++){
            if (money_list.get(i).select.equals("1")){
                sendselectArr.add(money_list.get(i).id);
            }
        }
        for (int i = 0;i< discount_list.size();i++){
            if (discount_list.get(i).select.equals("1")){
                sendselectArr.add(discount_list.get(i).id);
            }
        }

        JSONObject constructParamJSON = JsonUtil.toJSONObject(unit.constructParam);
        constructParamJSON.put("coupons", sendselectArr);
        String constructJson = constructParamJSON.toJSONString();

        // The loading indicator is started before the request, and every callback finishes it
        // first.
        loading.start();
        new Api(unit.unitKey, "get_money", constructJson, new ApiCallBack()
        {
            @Override
            public void onResponse(String data, boolean resultIsDefinition)
            {
                loading.finish();

                JSONObject jsonObject = JsonUtil.toJSONObject(data);
                // An unparseable response shows an alert and leaves the page open.
                if (jsonObject == null)
                {
                    Alert.open("服务器忙");
                    return;
                }

                JSONObject rtObj = jsonObject.getJSONObject("rt");

                // The page closes only when rt.s is true; any other response just ends the loading
                // indicator.
                if (rtObj != null && rtObj.getBoolean("s"))
                {
                    String cost_coupons = JsonUtil.getJsonData(rtObj, "d.cost_coupons");
                    String cost_payment = JsonUtil.getJsonData(rtObj, "d.cost_payment");
                    String cost_balance = JsonUtil.getJsonData(rtObj, "d.cost_balance");

                    // The costs are taken from rt.d, and the ids are returned as a JSON string in
                    // the same form initData reads from the "coupons" extra, so the caller can
                    // pass it back on the next launch.
                    Intent intent = new Intent();
                    intent.putExtra("cost_coupons",cost_coupons);
                    intent.putExtra("cost_payment",cost_payment);
                    intent.putExtra("cost_balance",cost_balance);
                    intent.putExtra("coupons",sendselectArr.toJSONString());
                    // The caller receives result code 2 with these extras.
                    setResult(2,intent);
                    finish();

                }
            }

            @Override
            public void onError(String msg)
            {
                // A network failure shows an alert and keeps the current selection on screen.
                loading.finish();
                Alert.open("网络错误");
            }
        }, this).request();
    }


}
