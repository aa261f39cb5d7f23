/*
 * Shows the shopping cart and lets the user change quantities, delete items, open a product and
 * start a purchase. initData snapshots the cart entries from ShoppingcartUtil; doBusiness starts
 * unit construction, and onConstructUnitData reads the unit's JSON configuration for the top bar,
 * buy area and product list, then builds the list by joining each cart entry with its product
 * record from the "p.store" data. list_product is the shared state: the add, reduce and delete
 * handlers change it together with ShoppingcartUtil and then recompute the total price and count
 * labels from it. Closing, opening a product and buying all run Pdu.cmd commands whose types and
 * parameters come from the configuration.
 */
package cn.net.eldatia.dratelix.base.units.shop_cart.page;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.net.eldatia.dratelix.base.model.CartBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.shop_cart.adapter.ShopCartAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;
import cn.net.eldatia.dratelix.base.widgets.SwipeItemLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.decoration.DividerDecoration;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartActivity extends BaseActivity {
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_price_label)
    TextView tvPriceLabel;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;

    /**
     * Kept after construction so buy can re-read the purchase options when tapped.
     */
    private JSONObject pbUnitDataJsonObj;

    private String closeCmdType, closeAction, productCmdType, productUniteKey;
    private String iconAddUrl;
    private String iconReduceUrl;
    private String currency;
    private String area_right_label;
    private String unitKey;
    private String action;
    private String buyCmdType;
    private JSONObject options;

    /**
     * Snapshot of cart entries taken in initData and not refreshed later; quantity and deletion
     * changes are tracked in list_product and ShoppingcartUtil instead.
     */
    private List<CartBean> list = new ArrayList<>();
    /**
     * Holds the same entries, in the same order, as the adapter; callback positions index into it,
     * so every removal has to happen here and in the adapter together.
     */
    private List<ProductListBean> list_product;
    private ProductListBean bean;
    private View emptyView;

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_cart;
    }

    @Override
    public void initData(Bundle bundle) {
        // The cart items are serialised to a JSON string and parsed back into CartBean objects,
        // giving a list detached from ShoppingcartUtil.
        list = JsonUtil.toJSONArray(ShoppingcartUtil.getInstance().getitems().toJSONString(), CartBean.class);
        list_product = new ArrayList<>();
    }

    @Override
    public void initView(Bundle bundle, View inflateView) {
        ButterKnife.bind(this, inflateView);
        barLayout.setBackgroundColor(Style.white1);
        llView.setBackgroundColor(Style.gray5);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvBuy.setTextSize(SkbApp.style.fontsize(28, false));
        tvPrice.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvPriceLabel.setTextColor(Style.gray1);
        tvPrice.setTextColor(Style.themeA1);
        tvBuy.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String pbUnitDataStr, boolean isFirst, String error) {
        // currency and area_right_label must be read before initRecyclerView runs, because it
        // copies currency into each product and uses both for the total labels.
        pbUnitDataJsonObj = JsonUtil.toJSONObject(pbUnitDataStr);

        closeCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.cmdType");
        closeAction = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.cmd_click.param.action");

        String iconStr = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.btn_right.icon");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(iconStr), Style.gray2, ivTopbarRight);

        String title = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.topbar.title");
        tvTopbarTitle.setText(title);

        String left_label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.text");
        currency = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_left.currency");
        area_right_label = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.label");
        // A full-width colon is appended to the configured left label.
        tvPriceLabel.setText(left_label + "：");

        initRecyclerView(pbUnitDataJsonObj);

        // The buy command fields are read after the list is built and are only used when the buy
        // button is tapped.
        buyCmdType = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options.constructParam.action");
    }

    /**
     * Icon URLs are resolved before initProductData runs, because it copies them into every
     * product bean; the adapter is created only after list_product is filled.
     */
    private void initRecyclerView(JSONObject data) {
        productCmdType = JsonUtil.getJsonData(data, "data.area_products_list." + "cmd_product_click" + ".cmdType");
        productUniteKey = JsonUtil.getJsonData(data, "data.area_products_list." + "cmd_product_click" + ".param.unitKey");

        String iconAdd = JsonUtil.getJsonData(data, "data.area_products_list." + "icon_add");
        iconAddUrl = SkbApp.style.iconStr(iconAdd);
        String iconReduce = JsonUtil.getJsonData(data, "data.area_products_list." + "icon_reduce");
        iconReduceUrl = SkbApp.style.iconStr(iconReduce);

        String noiteStr = JsonUtil.getJsonData(data, "data.area_products_list." + "noitem");
        String noimgStr = JsonUtil.getJsonData(data, "data.area_products_list." + "noimg");
        emptyView = CommonUtil.getEmptyView(noiteStr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerDecoration decor = new DividerDecoration(Style.gray5, DensityUtil.dp2px(this, 10), 0, 0);
        recyclerView.addItemDecoration(decor);
        //添加滑动事件监听
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        initProductData();

        ShopCartAdapter adapter = new ShopCartAdapter(this, noimgStr);
        recyclerView.setAdapter(adapter);
        // With no products the empty view is shown instead, and the labels below still show a zero
        // total and a count of 0.
        if (list_product.size() > 0) {
            adapter.addAll(list_product);
        } else {
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }
        tvPrice.setText(currency + getTotalPrice());
        tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");

        adapter.setOnItemAddListener(new ShopCartAdapter.OnItemAddListener() {
            @Override
            public void onItemAdd(View view, int pos, int count) {
                // For example a row showing 2 becomes 3: the cart store is updated first, then the
                // local bean, and notifyDataSetChanged rebinds every row so the new count is also
                // the one captured for the next tap.
                int i = count + 1;
                ShoppingcartUtil.getInstance().setcount(list_product.get(pos).getNo(), i);
                list_product.get(pos).count = i;
                adapter.notifyDataSetChanged();
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
            }
        });

        adapter.setOnItemRedeceListener(new ShopCartAdapter.OnItemRedeceListener() {
            @Override
            public void onItemRedece(View view, int pos, int count) {
                // Decrements only when the count is above 1, so a quantity of 1 stays 1 and
                // removing the item needs the delete action; for example 3 becomes 2.
                if (count != 1 && count > 0) {
                    int i = count - 1;
                    ShoppingcartUtil.getInstance().setcount(list_product.get(pos).getNo(), i);
                    list_product.get(pos).count = i;
                    adapter.notifyDataSetChanged();
                    tvPrice.setText(currency + getTotalPrice());
                    tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                }
            }
        });

        adapter.setOnItemDeleteListener(new ShopCartAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(View view, int pos) {
                // The product number is read before removal; removing the same position from
                // list_product and the adapter keeps the two lists aligned for later callbacks.
                ShoppingcartUtil.getInstance().delete(list_product.get(pos).getNo());
                list_product.remove(pos);
                adapter.remove(pos);
                tvPrice.setText(currency + getTotalPrice());
                tvBuy.setText(area_right_label + "(" + getTotalCount() + ")");
                if (list_product.size() == 0) {
                    recyclerView.setEmptyView(emptyView);
                    recyclerView.showEmpty();
                }
            }
        });

        /**商品点击事件*/
        adapter.setOnClickListener(new ShopCartAdapter.OnClickListener() {
            @Override
            public void onClick(View view,int pos) {
                // The product number is wrapped by genParam and sent with the product unit key and
                // an empty action to the configured product command.
                JSONObject param = genParam(list_product.get(pos).getNo());
                String cmdClickParams = CommonUtil.genClickEventJson(productUniteKey, param, "");
                Pdu.cmd.run(ShopCartActivity.this, productCmdType, cmdClickParams);
            }
        });
    }

    /**
     * If "p.store" is missing, list_product stays empty and the empty view is shown; otherwise
     * each cart entry is matched by its number against the store's products object, in cart order.
     */
    private void initProductData() {
        JSONObject storeJsonObj = Pdu.dp.getJsonObject("p.store");
        if (storeJsonObj != null) {
            JSONObject proJson = storeJsonObj.getJSONObject("products");
            for (int j = 0; j < list.size(); j++) {
                bean = new ProductListBean();
                JSONObject jsonObject = proJson.getJSONObject(list.get(j).no);
                bean = JsonUtil.toJSONObject(jsonObject, ProductListBean.class);
                bean.addNum = iconAddUrl;
                bean.redeceNum = iconReduceUrl;
                // Quantity and currency come from the cart entry and the configuration, not from
                // the stored product record.
                bean.count = list.get(j).count;
                bean.currency = currency;
                list_product.add(bean);
            }
        }
    }

    /**
     * The argument is cast to ShopCartActivity, so callers must pass an instance of this screen;
     * its own unit key and close action build the close command.
     */
    public void payment_success(Activity activity) {
        ShopCartActivity shopCartActivity = (ShopCartActivity) activity;
        String cmdClickParams = CommonUtil.genClickEventJson(shopCartActivity.unit.unitKey, null, shopCartActivity.closeAction);
        Pdu.cmd.run(activity, shopCartActivity.closeCmdType, cmdClickParams);

    }

    @OnClick({R.id.ll_topbar_right, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_right:
                String cmdClickParams = CommonUtil.genClickEventJson(unit.unitKey, null, closeAction);
                Pdu.cmd.run(this, closeCmdType, cmdClickParams);
                // Replaces the exit animation with a slide out to the bottom, mirroring the
                // slide-in used when the unit opens.
                this.overridePendingTransition(0, R.anim.slide_out_bottom);
                break;
            case R.id.tv_buy:
                // Buying is ignored while the cart holds no items.
                if (getTotalCount() > 0) {
                    buy();
                }
                break;
            default:
                break;
        }
    }

    private void buy() {
        // The options are parsed afresh from the stored configuration on every tap, so products
        // appended below start from the configured array each time instead of piling up across
        // taps.
        options = JsonUtil.toJSONObject(JsonUtil.getJsonData(pbUnitDataJsonObj, "data.area_buy.area_right.cmd_click.param.options"));
        JSONArray jsonArray = options.getJSONObject("constructParam").getJSONArray("products");
        // Products sent are the current ShoppingcartUtil items, not list_product; the
        // configuration must contain constructParam.products as an array or this throws.
        List<CartBean> arrayList = JsonUtil.toJSONArray(ShoppingcartUtil.getInstance().getitems().toJSONString(), CartBean.class);
        for (int i = 0; i < arrayList.size(); i++) {
            jsonArray.add(arrayList.get(i));
        }
        options.getJSONObject("constructParam").put("products", jsonArray);
        String cmdClickParams = CommonUtil.genClickEventJson(unitKey, options, action);
        Pdu.cmd.run(this, buyCmdType, cmdClickParams);
    }

    /**
     * Each amount string is parsed as a float and multiplied by its count, then formatted with two
     * decimals; for example amounts "12.5" with count 3 and "2" with count 1 give 39.5, shown as
     * "39.50". An amount that is not a number throws NumberFormatException.
     */
    private String getTotalPrice() {
        float sum = 0;
        for (int i = 0; i < list_product.size(); i++) {
            sum = sum + (Float.parseFloat(list_product.get(i).getAmount()) * Float.parseFloat(String.valueOf(list_product.get(i).count)));
        }
        return new DecimalFormat("0.00").format(sum);
    }

    /**
     * Totals quantities, not distinct products: two items with counts 3 and 1 give 4, which the
     * buy label shows and which gates buying.
     */
    private int getTotalCount() {
        int count = 0;
        for (int i = 0; i < list_product.size(); i++) {
            count = count + list_product.get(i).count;
        }
        return count;
    }

    @Override
    public void onBackPressed() {
        // Unlike the top-bar close, this passes a null unit key, and super.onBackPressed is not
        // called, so the screen closes only through the close command.
        String cmdClickParams = CommonUtil.genClickEventJson(null, null, closeAction);
        Pdu.cmd.run(this, closeCmdType, cmdClickParams);
        this.overridePendingTransition(0, R.anim.slide_out_bottom);
    }


    /**
     * For example a product number "A1" yields {"constructParam":{"no":"A1"}}.
     */
    private JSONObject genParam(String no) {
        Map<String, Object> detailParam = new HashMap<>();
        detailParam.put("no", no);
        JSONObject params = new JSONObject();
        params.put("constructParam", new JSONObject(detailParam));
        return params;
    }

    @Override
    public void reload(String action) {

    }
}
