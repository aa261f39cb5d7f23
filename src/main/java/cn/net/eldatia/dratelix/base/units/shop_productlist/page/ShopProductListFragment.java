/*
 * Shows an advert banner and a product list for one tag inside a parent ShopProductFragment, and
 * keeps the parent's cart-count badge in step with the shopping cart. The arguments carry the
 * unit's JSON config, a JSON array of product keys (the arrange) and the tag id. onCreate reads
 * them, onCreateView binds the views and builds the banner, and onActivityCreated sets up the
 * list. The list is built only after Glide finishes or fails to load the placeholder image.
 * initData then fills beans from the shared data store in arrange order and wires the click and
 * cart listeners. Cart changes go through the ShoppingcartUtil singleton and appear on the
 * parent's tvCarNum view.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.page;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.ADBannerBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseFragment;
import cn.net.eldatia.dratelix.base.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;
import cn.net.eldatia.dratelix.base.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopProductListFragment extends BaseFragment {

    private View view;
    private static final String ARG_PARAM1 = "param1"; //param1:单元数据json
    private static final String ARG_PARAM2 = "param2"; //param2:arrange
    private static final String ARG_PARAM3 = "param3"; //param3:tagsId

    /**
     * Raw argument values. They stay null if the fragment was created without arguments instead of
     * through newInstance.
     */
    private String pb_unitData;
    private String p_arrange;
    private String tagsId;
    /**
     * Texts and icons read from the unit config in initRecyclerView. The icon fields hold the
     * result of SkbApp.style.iconStr, not the raw config value.
     */
    private String text_added,text_delete,add_shoppingcart,added_shoppingcart;
    private String noitem;
    private String teacher_text;
    private String currency;
    private String buy_text;
    private String productCmdType;
    /**
     * Command type and unit key passed to Pdu.cmd when a product row is tapped.
     */
    private String productUniteKey;
    private String noImg;

    @BindView(R.id.banner_guide_content)
    BGABanner homebanner;

    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    @BindView(R.id.ll_view)
    LinearLayout llView;

    @BindView(R.id.banner_view_scroll)
    MyScrollView myscroll;

    /**
     * Products in the order they were added. The adapter gets the same contents, so the positions
     * it reports to the click and cart listeners index this list.
     */
    private ProductListAdapter listAdapter;
    private List<ProductListBean> list;
    /**
     * Scratch holder that each pass of the loop in initData replaces.
     */
    private ProductListBean bean;

    /**
     * Set in onAttach. It is the context for the banner images, the adapter, the animations and
     * the commands.
     */
    private Activity activity;

    /**
     * Parent fragment, set in onActivityCreated. It supplies list_nums and the cart badge
     * tvCarNum.
     */
    ShopProductFragment fragment;

    private int carNum = 0;
    /**
     * This field is private and only ever set to 3 here, so the check in onResume is true on every
     * resume.
     */
    private int currIndex = 3;

    /**
     * Stores the three strings as arguments so they survive the system recreating the fragment.
     * onCreate reads them back.
     */
    public static ShopProductListFragment newInstance(String param1, String param2, String param3) {
        ShopProductListFragment fragment = new ShopProductListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public ShopProductListFragment() {
        // Required empty public constructor
    }

    /**
     * Refreshing when the page becomes visible makes the badge reflect cart changes made while
     * this page was hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //当前fragment是否显示
        if(this.getUserVisibleHint()){
            refreshCarNum();
        }
    }
    //刷新购物车数量
    private void refreshCarNum(){
        if (list!=null&&list.size()>0){
            listAdapter.notifyDataSetChanged();
            carNum = ShoppingcartUtil.getInstance().gettotalcount();
            if (carNum==0){
                //没有商品
                fragment.tvCarNum.setVisibility(View.GONE);
            }else {
                fragment.tvCarNum.setText(String.valueOf(carNum));
                fragment.tvCarNum.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currIndex==3){
            refreshCarNum();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pb_unitData = getArguments().getString(ARG_PARAM1);
            p_arrange = getArguments().getString(ARG_PARAM2);
            tagsId = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_shop_product_list, null);
        // Binding must come before initView, which uses the bound banner, layout and scroll view.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        llView.setBackgroundColor(Style.gray5);
        // initBanner uses activity, which onAttach sets before onCreateView runs.
        initBanner();
        myscroll.smoothScrollTo(0,1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the list and the parent reference must exist before initRecyclerView, because
        // initData and refreshCarNum use them.
        list = new ArrayList<>();
        // The cast throws ClassCastException unless this fragment is nested in a
        // ShopProductFragment.
        fragment = (ShopProductFragment) getParentFragment();
        initRecyclerView();
        myscroll.smoothScrollTo(0,1);
    }

    private void initBanner(){
        // Banner config from the shared data store. Its config holds width and height, and its
        // datas maps each tag id to an array of banner entries. If the config is absent, the
        // banner is neither filled nor hidden.
        JSONObject actsConfig = Pdu.dp.getJsonObject("p.advertising.productlist_banner");
        final float bannerHeight;
        List<ADBannerBean> finalBannerDatas = new ArrayList<>();
        if (actsConfig!=null){
            JSONObject config=actsConfig.getJSONObject("config");
            // Example: width 750 and height 300 give a scale of 2.5, so a 1080-pixel-wide display
            // gets a 432-pixel banner. A height of 0 makes the scale infinite and the banner 0
            // high.
            float scale = config.getIntValue("width")*1.0f/config.getIntValue("height");  //宽高比
            bannerHeight = (activity.getWindowManager().getDefaultDisplay().getWidth()/scale);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //设置轮播图高度
                    ViewGroup.LayoutParams params = homebanner.getLayoutParams();
                    params.height = (int)bannerHeight;
                    homebanner.setLayoutParams(params);
                }
            });
            if (TextUtils.isEmpty(actsConfig.getJSONObject("datas").toString())){
                return;
            }
            // Only the entries under this page's tag id are used. With none, the banner is hidden
            // below.
            JSONArray datas = actsConfig.getJSONObject("datas").getJSONArray(tagsId);
            if (datas!=null){
                for (int i = 0; i < datas.size(); i++) {
                    ADBannerBean bannerBean = JsonUtil.toJSONObject(datas.getJSONObject(i),ADBannerBean.class);
                    finalBannerDatas.add(bannerBean);
                }
            }
            // Each banner position matches the same index in finalBannerDatas, which the click
            // delegate relies on.
            if (finalBannerDatas.size() > 0 ) {
                List<String> mList = new ArrayList<>();
                for (int i = 0; i < finalBannerDatas.size(); i++) {
                    mList.add(finalBannerDatas.get(i).img);
                }
                homebanner.setVisibility(View.VISIBLE);
                homebanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                    @Override
                    public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                        Picasso.with(activity).load(model).into(itemView);
                    }
                });
                // Auto-play stays off for a single image.
                homebanner.setAutoPlayAble(mList.size() > 1);
                // The tip list has three empty entries, whatever the number of images.
                homebanner.setData(mList, Arrays.asList("", "", ""));
                homebanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
                    @Override
                    public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                        // An entry without a click block does nothing. Otherwise its cmdType,
                        // unitKey, options and action become a click-event JSON that is run
                        // through Pdu.cmd.
                        ADBannerBean bannerBean = finalBannerDatas.get(position);
                        if (bannerBean.click != null) {
                            String cmdType = bannerBean.click.cmdType;
                            String unitKey = bannerBean.click.param.unitKey;
                            String action = bannerBean.click.param.action;
                            String args = CommonUtil.genClickEventJson(unitKey,bannerBean.click.param.options,action);
                            Pdu.cmd.run(activity, cmdType, args);
                        }
                    }
                });
            }else {
                //条目为0，隐藏banner
                homebanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reads the display texts, cart icons and product-click command from the unit config, then
     * loads the placeholder. The adapter and data are created only in the Glide callbacks, so
     * listAdapter stays null until that load completes or fails.
     */
    private void initRecyclerView(){
        JSONObject data = JsonUtil.toJSONObject(pb_unitData);
        noitem = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.noitem");
        teacher_text = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.referral_teacher_text");
        currency = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.currency");
        buy_text = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.buy_text");
        text_added = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.btn.text_added");
        text_delete = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.btn.text_delete");
        add_shoppingcart = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.btn.icon_add");
        add_shoppingcart = SkbApp.style.iconStr(add_shoppingcart);
        added_shoppingcart = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.btn.icon_added");
        added_shoppingcart = SkbApp.style.iconStr(added_shoppingcart);
        productCmdType = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.cmd_product_click.cmdType");
        productUniteKey = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.cmd_product_click.param.unitKey");
        //无图占位图
        noImg = JsonUtil.getJsonData(data,"data.pages.main.area_products_list.noimg");
        // iconStr turns the placeholder name into the string that Glide loads as a bitmap.
        String noImgUrl = SkbApp.style.iconStr(noImg);
        Glide.with(this)
                .asBitmap()
                .load(noImgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                final Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                listAdapter = new ProductListAdapter(activity, drawable);
                recyclerView.setAdapter(listAdapter);
                initData();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                // On failure the adapter receives Glide's error drawable as the placeholder, which
                // is annotated as possibly null.
                listAdapter = new ProductListAdapter(activity, errorDrawable);
                recyclerView.setAdapter(listAdapter);
                initData();
            }
        });
    }

    /**
     * Builds one bean for each arrange key found in p.store.products, in arrange order. Keys
     * without a product are skipped, so list positions can differ from arrange positions.
     */
    private void initData(){
        JSONObject storeProducts = Pdu.dp.getJsonObject("p.store.products");
        JSONArray pBs = JsonUtil.toJSONArray(p_arrange);
        for (int i = 0; i <pBs.size() ; i++) {
            bean = new ProductListBean();
            if (pBs != null && storeProducts!=null) {
                String item = pBs.getString(i);
                JSONObject obj = storeProducts.getJSONObject(pBs.getString(i));
                if (obj!=null){
                    bean = JsonUtil.toJSONObject(obj, ProductListBean.class);
                    JSONObject teacher = Pdu.dp.getJsonObject("p.teacher");
                    if (teacher!=null){
                        // The teacher's name is looked up in p.teacher by the product's referral
                        // teacher key. It stays unset when either is missing.
                        JSONObject obj_teacher = teacher.getJSONObject(bean.getReferral_teacher());
                        if (obj_teacher!=null){
                            bean.teacher = obj_teacher.getString("name");
                        }
                    }
                    // The buy count comes from the parent's list_nums entry whose key equals the
                    // product key. If several match, the last one wins; with none, buyNums keeps
                    // its default.
                    for (int j = 0; j < fragment.list_nums.size(); j++) {
                        if (fragment.list_nums.get(j).key.equals(item)){
                            bean.buyNums = fragment.list_nums.get(j).value;
                        }
                    }
                    // The shared texts and icons are copied onto each bean for the adapter.
                    bean.add_shoppingcart = add_shoppingcart;
                    bean.added_shoppingcart = added_shoppingcart;
                    bean.currency = currency;
                    bean.buyLabel = buy_text;
                    bean.teacher_text = teacher_text;
                    list.add(bean);
                }
            }
        }
        // Clearing first leaves the adapter holding only the newly built list.
        listAdapter.clear();
        listAdapter.addAll(list);
        // With no products, the configured noitem text is shown as the empty view.
        if (list.size() == 0) {
            View emptyView = CommonUtil.getEmptyView(noitem);
            recyclerView.setEmptyView(emptyView);
            recyclerView.showEmpty();
        }
        listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //商品点击
                JSONObject options = genParam(list.get(position).getNo());
                // Opens the tapped product through the configured unit key, with an empty action.
                String json = CommonUtil.genClickEventJson(productUniteKey,options,"");
                Pdu.cmd.run(activity,productCmdType,json);
            }
        });
        listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
            @Override
            public void onItemCart(View view,int position,boolean isAdd) {
                // The cart singleton returns the new total after an add. The badge is made visible
                // if it was hidden, shows the total, plays a scale animation, and the added alert
                // opens.
                if (isAdd){
                    int num = ShoppingcartUtil.getInstance().add(list.get(position).getNo());
                    if (fragment.tvCarNum.getVisibility()==View.GONE){
                        fragment.tvCarNum.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCarNum.setText(String.valueOf(num));
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(animation);
                    Alert.open(text_added);
                }else {
                    // After a removal, a total of 0 hides the badge; any other total is shown.
                    int num = ShoppingcartUtil.getInstance().delete(list.get(position).getNo());
                    if (num==0){
                        fragment.tvCarNum.setVisibility(View.GONE);
                    }else {
                        fragment.tvCarNum.setText(String.valueOf(num));
                    }
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.car_num_scale_in);
                    fragment.tvCarNum.startAnimation(animation);
                    Alert.open(text_delete);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is an Activity.
        activity = (Activity) context;
    }

    /**
     * Wraps a product number as the click options. For example, "P01" becomes
     * {"constructParam":{"no":"P01"}}.
     */
    private JSONObject genParam(String item){
        Map<String,Object> map = new HashMap<>();
        map.put("no", item);
        JSONObject json = new JSONObject();
        json.put("constructParam", new JSONObject(map));
        return json;
    }
}
