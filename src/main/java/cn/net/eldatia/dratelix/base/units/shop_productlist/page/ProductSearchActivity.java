/*
 * Shows a product search screen: a rounded search box above a panel of hot and history keyword
 * tags, and a result list that replaces the panel once a search runs. The unit JSON handed to
 * onConstructUnitData supplies labels, icons, hot keywords and list settings, while the product
 * catalogue is read once from the "p" data pool into list_products. A search starts from the
 * keyboard search action or a tag tap. It filters that catalogue into list_products_result,
 * records the keyword in a history array kept in the "l" pool under this unit's key, and fills the
 * adapter. initView must run before any history read, because it creates the history entry that
 * getHistoryArr and getHistoryDp rely on.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.adapter.TagsAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 首页-搜索结果
 */
public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener,View.OnTouchListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;
    /**
     * Because this field is named View, the simple name View inside this class means this field
     * rather than the class; View.GONE still compiles because the static constant resolves through
     * the field's type.
     */
    @BindView(R.id.view)
    View View;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.tv_search_lable)
    TextView tvSearchLable;
    @BindView(R.id.tv_history_lable)
    TextView tvHistoryLable;
    @BindView(R.id.flow_hot)
    TagFlowLayout flowHot;
    @BindView(R.id.flow_history)
    TagFlowLayout flowHistory;
    @BindView(R.id.iv_clear)
    ImageView ivClear;

    /**
     * Only a scratch slot for the bean being parsed in initProductData; each loop pass overwrites
     * it.
     */
    private ProductListBean bean;
    /**
     * Holds the whole catalogue, filled once in initProductData and never filtered itself;
     * list_products_result holds the matches of the latest search, and adapter positions index
     * into it.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;
    private TagsAdapter hotAdapter;
    private TagsAdapter historyAdapter;
    private ProductListAdapter listAdapter;

    /**
     * Scaled sizes from the style helper for design sizes 24 and 28; setTextSize without a unit
     * reads them as sp.
     */
    private int sp24;
    private int sp28;
    //购物车添加icon
    private String add_shoppingcart;
    //购物车已添加icon
    private String added_shoppingcart;
    //已加入购物车提示语
    private String text_added;
    /**
     * Alert text for removing an item from the cart; like text_added, it is read from the main
     * page's list settings, not the search page's.
     */
    private String text_delete;
    //币种
    private String currency;
    //暂无产品图
    private String noimg;
    //图片上图点击跳转事件
    private String productCmdType;
    /**
     * Unit key used together with productCmdType when a result row is tapped; both are read in
     * initRecyclerView.
     */
    private String productUniteKey;

    //无匹配结果
    private String noitem;

    //暂无产品图的Drawable
    Drawable NoImgDrawable;

    private JSONArray hotArray;
    /**
     * Dotted path prefix for the top bar settings in the unit JSON, joined with suffixes such as
     * .btn_left.icon.
     */
    private String topbarStr="data.pages.search.topbar";
    private String hintStr;

    /**
     * Keyword strings shown in the history flow layout; getHistoryDp refills it in place and the
     * clear button empties it.
     */
    private List<String> list_history;

    /**
     * Corner radius passed to GradientDrawable.setCornerRadius, which takes pixels.
     */
    int roundRadius = 60;
    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this,view);
        sp24 = SkbApp.style.fontsize(24,false);
        sp28 = SkbApp.style.fontsize(28,false);
        tvSearchLable.setTextSize(sp28);
        tvSearchLable.setTextColor(Style.black1);

        tvHistoryLable.setTextSize(sp28);
        tvHistoryLable.setTextColor(Style.black1);

        etSearch.setTextSize(sp24);
        etSearch.setTextColor(Style.gray1);
        etSearch.setHintTextColor(Style.gray2);

        View.setBackgroundColor(Style.gray4);
        // Results stay hidden until the first search; getResult then shows them and hides llView,
        // the tag panel.
        recyclerView.setVisibility(View.GONE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Style.gray4);
        drawable.setCornerRadius(roundRadius);
        llSearch.setBackground(drawable);


        // The activity itself handles the keyboard search action and the press that shows the
        // cursor.
        etSearch.setOnEditorActionListener(this);
        etSearch.setOnTouchListener(this);
        // Runs here, before onConstructUnitData builds the history adapter, so the stored history
        // label array exists when it is read.
        creatHistorySearchLocal();

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * Sets up the result list and its two listeners, and reads the placeholder image name, the row
     * click command and the empty text. NoImgDrawable is still null on this call, so the adapter
     * starts with no placeholder until getResult loads one.
     */
    private void initRecyclerView(JSONObject json){
        noimg = JsonUtil.getJsonData(json,"data.pages.main.area_products_list.noimg");
        productCmdType= JsonUtil.getJsonData(json,"data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey= JsonUtil.getJsonData(json,"data.pages.main.area_products_list.cmd_product_click.param.unitKey");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ProductListAdapter(this, NoImgDrawable);
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view, int position, boolean isChecked) {
                // isChecked is the new state of the row's cart toggle: true adds the product
                // number to the shared cart and false removes it, each with its own alert text.
                if(isChecked){
                    // position indexes list_products_result, the same list last passed to the
                    // adapter's addAll.
                    ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                    Alert.open(text_added);
                }else{
                    ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                    Alert.open(text_delete);
                }
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                JSONObject object = genParam(list_products_result.get(position).getNo());
                String eventJson=CommonUtil.genClickEventJson(productUniteKey,object,"");
                Pdu.cmd.run(ProductSearchActivity.this,productCmdType,eventJson);
            }
        });

        noitem = JsonUtil.getJsonData(json,"data.pages.search.area_products_list.noitem");
        text_added = JsonUtil.getJsonData(json,"data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(json,"data.pages.main.area_products_list.btn.text_delete");
        // EasyRecyclerView shows this view when showEmpty is called, which getResult does when
        // nothing matches.
        View emptyView= CommonUtil.getEmptyView(noitem);
        recyclerView.setEmptyView(emptyView);
    }

    @Override
    public void doBusiness() {
        // onConstructUnitData adds to list_products and getResult refills list_products_result, so
        // both lists are created first.
        list_products = new ArrayList<>();
        list_products_result = new ArrayList<>();
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isReMake, String dpkey) {
        JSONObject json = JsonUtil.toJSONObject(unitData);

        // Runs first so listAdapter and the alert texts exist before any tag tap can reach
        // getResult.
        initRecyclerView(json);

        //返回
        String icon_back = JsonUtil.getJsonData(json,topbarStr+".btn_left.icon");
        String icon_back_str= SkbApp.style.iconStr(icon_back);
        String icon_search = JsonUtil.getJsonData(json,topbarStr+".input_search.icon_search");
        String icon_search_str= SkbApp.style.iconStr(icon_search);
        String icon_reset = JsonUtil.getJsonData(json,topbarStr+".input_search.icon_reset");
        String icon_reset_str= SkbApp.style.iconStr(icon_reset);

        CommonUtil.bindImgWithColor(icon_back_str,Style.gray2,ivBack);
        CommonUtil.bindImgWithColor(icon_search_str,Style.gray2,ivTopbarLeft);
        CommonUtil.bindImgWithColor(icon_reset_str,Style.gray2,ivDelete);



        hintStr = JsonUtil.getJsonData(json,topbarStr+".input_search.placeholder");
        etSearch.setHint(hintStr);

        //热门搜索
        JSONObject area_host = json.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_host");
        String searchLable = area_host.getString("label");
        tvSearchLable.setText(searchLable);

        hotArray = area_host.getJSONArray("key_list");
        initHotAdapter(hotArray);

        //历史搜索
        JSONObject area_history = json.getJSONObject("data").getJSONObject("pages").getJSONObject("search").getJSONObject("area_history");
        String historyLabel = area_history.getString("label");
        String history_icon = area_history.getJSONObject("btn_right").getString("icon");
        String history_icon_str= SkbApp.style.iconStr(history_icon);

        CommonUtil.bindImgWithColor(history_icon_str,Style.gray2,ivClear);

        tvHistoryLable.setText(historyLabel);

        // Reads the stored array that creatHistorySearchLocal has already created.
        initHistoryAdapter();
        //初始化搜索列表中显示的商品
        initProductData(json);

    }

    /**
     * Copies the stored history array into list_history and binds it to flowHistory. Tapping a tag
     * puts its text in the search box and searches with it; since that keyword is already stored,
     * getHistoryDp leaves the order unchanged.
     */
    private void initHistoryAdapter() {
        JSONArray arr = getHistoryArr();
        list_history = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            list_history.add(arr.getString(i));
        }
        historyAdapter = new TagsAdapter(list_history, this);
        flowHistory.setAdapter(historyAdapter);
        flowHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_history.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });

    }

    /**
     * Works like the history tags but uses the hot keywords from the unit JSON; list_hot is local
     * and captured by the click listener.
     */
    private void initHotAdapter(JSONArray arr) {
        List<String> list_hot = new ArrayList<>();
        for (int i = 0; i < arr.size(); i++) {
            list_hot.add(arr.getString(i));
        }
        hotAdapter = new TagsAdapter(list_hot, this);
        flowHot.setAdapter(hotAdapter);
        flowHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                etSearch.setText(list_hot.get(position));
                getResult(etSearch.getText().toString());
                return true;
            }
        });
    }


    private void initProductData(JSONObject json) {
        currency = JsonUtil.getJsonData(json,"data.pages.search.area_products_list.currency");
        add_shoppingcart = JsonUtil.getJsonData(json,"data.pages.search.area_products_list.btn.icon_add");
        add_shoppingcart= SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(json,"data.pages.search.area_products_list.btn.icon_added");
        added_shoppingcart= SkbApp.style.iconStr(added_shoppingcart);

        // The catalogue comes from the "p" data pool, not the unit JSON; each value under
        // store.products is read as a string and parsed into a ProductListBean.
        String productsStr = JsonUtil.getJsonData(Pdu.dp.getJsonObject("p"),"store.products");
        try {
            org.json.JSONObject productsJson = new org.json.JSONObject(productsStr);
            for (Iterator it = productsJson.keys(); it.hasNext();){
                String key = (String) it.next();
                bean = JsonUtil.toJSONObject(productsJson.getString(key),ProductListBean.class);
                // Every bean gets the same add and added icon strings and currency from the search
                // page settings.
                bean.add_shoppingcart = add_shoppingcart;
                bean.added_shoppingcart = added_shoppingcart;
                bean.currency = currency;
                list_products.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is a case-sensitive substring test on the name first, then on the keywords. A
     * product is added at most once, because the else if skips the keyword test after a name hit.
     * Example: "tea" matches the name "Green tea" but not "Green Tea", unless that product's
     * keywords contain "tea".
     */
    @SuppressLint("CheckResult")
    private void getResult(String keyWord) {
        // Hides the cursor; onTouch turns it back on at the next press in the box.
        etSearch.setCursorVisible(false);
        //存入历史记录
        getHistoryDp(keyWord);
        list_products_result.clear();
        for (int i = 0; i < list_products.size(); i++) {
            if(list_products.get(i).getName().contains(keyWord)){
                list_products_result.add(list_products.get(i));
            }else if(list_products.get(i).getKeywords().contains(keyWord)){
                list_products_result.add(list_products.get(i));
            }
        }
        // The placeholder image is fetched on every search that has matches, and rows are only
        // added inside the Glide callback, so the list fills once the load succeeds or fails.
        if(list_products_result.size()>0){
            String url = SkbApp.style.iconStr(noimg);
            RequestOptions options  = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            Glide.with(this).asBitmap().load(url).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    // The loaded bitmap becomes the drawable handed to setData before the rows are
                    // added.
                    NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                    listAdapter.clear();
                    listAdapter.setData(NoImgDrawable);
                    listAdapter.addAll(list_products_result);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listAdapter.clear();
                    listAdapter.addAll(list_products_result);
                }
            });
        }else {
            // With no matches, the empty view from initRecyclerView stands in for the list.
            recyclerView.showEmpty();
        }
        // Runs in both branches, swapping the tag panel for the result list.
        recyclerView.setVisibility(View.VISIBLE);
        llView.setVisibility(View.GONE);
    }

    /**
     * Puts a new keyword first and trims the history to 9 entries, newest first; a keyword that is
     * already stored keeps its place. Example: with 9 stored entries, a new "x" makes 10, and the
     * copy loop keeps "x" plus the first 8 old entries, dropping the oldest. The array is written
     * back to the pool in both cases.
     */
    private void getHistoryDp(String keyWord) {
        JSONArray arr = getHistoryArr();
        JSONArray arr2 = new JSONArray();
        if(!arr.contains(keyWord)){
            arr.add(0,keyWord);

            // list_history is refilled in the same order as arr2, so the shown tags match the
            // stored array.
            list_history.clear();
            //最多保留9条历史记录
            int size = arr.size() < 9 ? arr.size() : 9;
            for(int i =0;i<size;i++){
                arr2.add(arr.get(i));
                list_history.add(arr.getString(i));
            }
            arr=arr2;
            historyAdapter.notifyDataChanged();

        }
        String jsonStr = arr.toJSONString();
        // Same key that getHistoryArr reads and the clear button overwrites.
        Pdu.dp.set("l." + unit.unitKey + ".history.label",jsonStr);
    }

    private JSONArray getHistoryArr() {
        JSONArray jsonObject = Pdu.dp.getJsonArray("l." + unit.unitKey + ".history.label");
        return jsonObject;
    }

    @OnClick({R.id.iv_delete, R.id.ll_topbar_Left,R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Empties the box and returns to the tag panel; the last results stay in the adapter
            // but hidden.
            case R.id.iv_delete:
                etSearch.setText("");
                etSearch.setHint(hintStr);
                etSearch.setCursorVisible(false);
                recyclerView.setVisibility(View.GONE);
                llView.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_topbar_Left:
                finish();
                // Fade animations replace the default closing transition, as in onBackPressed.
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                break;
            case R.id.iv_clear:
                // Stores an empty array string under the history key and empties the shown tags.
                Pdu.dp.set("l." + unit.unitKey + ".history.label","[]");
                list_history.clear();
                historyAdapter.notifyDataChanged();
                break;
        }
    }

    /**
     * 点击搜索的回调接口
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; an empty box starts no search but the
        // action is still reported as handled.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            String keyWord = etSearch.getText().toString();
            if(!TextUtils.isEmpty(keyWord)){
                getResult(keyWord);
            }

            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }

    /**
     * Makes sure this unit has a history entry holding a label array. An empty result from
     * getJsonData counts as missing, both for the whole history object and for its label. In
     * either case a new local queue key is created and set to {"label":[]}.
     */
    private void creatHistorySearchLocal() {
        JSONObject ld = Pdu.dp.getJsonObject("l");
        if(JsonUtil.getJsonData(ld,unit.unitKey+".history").equals("")){
            String ldkey = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String,Object> map = new HashMap<>();
            map.put("label",new JSONArray());
            Pdu.dp.set(ldkey,new JSONObject(map));
        }else if (JsonUtil.getJsonData(ld,unit.unitKey+".history.label").equals("")){
            String ldkey = Pdu.dp.newLocalQueue(unit.unitKey, "history");
            Map<String,Object> map = new HashMap<>();
            map.put("label",new JSONArray());
            Pdu.dp.set(ldkey,new JSONObject(map));
        }
    }

    /**
     * 按下输入框时显示光标
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                etSearch.setCursorVisible(true);
                break;
        }
        // Returning false lets the EditText still handle the press itself, so focus and the
        // keyboard behave as usual.
        return false;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_product_search;
    }

    @Override
    public void reload(String dpkey) {

    }

    /**
     * Builds the row click parameter; for product number P1 it returns
     * {"constructParam":{"no":"P1"}}.
     */
    private JSONObject genParam(String no){
        Map<String, Object> param_ext_map = new HashMap<>();//构建参数
        param_ext_map.put("no", no);//参数key

        JSONObject param_json = new JSONObject();//构建参数json
        param_json.put("constructParam", new JSONObject(param_ext_map));
        return param_json;
    }
}
