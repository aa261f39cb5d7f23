/*
 * Shows one store product's detail page: picture gallery, name and prices, a claimable coupon, a
 * prompt banner, a referral teacher card, a combo breakdown, an HTML or URL introduction, related
 * products, and cart and buy buttons. initData looks up the product in the Pdu data store by the
 * "no" from the unit's construct parameter, and doBusiness closes the page when no product is
 * found. When the unit's layout JSON arrives in onConstructUnitData, getUnitData first copies
 * labels, icons and command types into fields; bindData then fills the views and initViewPager
 * builds the gallery, and that order must hold. The ShoppingcartUtil singleton holds the cart
 * state, which joinCart, the related-list cart listener, reload and init read or change to keep
 * the badge and the join button in step. Button taps become Pdu commands built from the config.
 */
package cn.net.eldatia.dratelix.base.units.shop_product.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;
import cn.net.dratelix.pdu.api.ApiCallBack;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.CartBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.utils.URLActionWebView;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.units.shop_product.adapter.ComboListAdapter;
import cn.net.eldatia.dratelix.base.units.shop_product.adapter.MyViewPagerAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.adapter.ProductListAdapter;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.EasyShapeUtils;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;
import cn.net.eldatia.dratelix.base.widgets.MyScrollView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Relies on the inherited unit, loading and constructUnitData members; the lifecycle hooks below
 * override BaseActivity.
 */
public class ShopProductActivity extends BaseActivity{

    /**
     * Views injected by ButterKnife from activity_shop_product. They are bound in both onCreate
     * and initView, and every method below assumes binding has already happened.
     */
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    @BindView(R.id.bar_layout)
    RelativeLayout llGoodDetail;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tv_title;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    /**
     * Gallery pager whose adapter is attached only after the placeholder image loads in
     * initViewPager.
     */
    @BindView(R.id.banner_view_pager)
    ViewPager ivPhoto;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Shows the gallery position as current/total, for example 2/5.
     */
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_intro)
    TextView tvIntro;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.iv_coupon)
    ImageView ivCoupon;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupons)
    LinearLayout llCoupons;
    @BindView(R.id.iv_coupons)
    ImageView ivCoupons;
    @BindView(R.id.tv_coupons_desc)
    TextView tvCouponsDesc;
    @BindView(R.id.tv_get_coupon)
    TextView tvGetCoupon;
    @BindView(R.id.ll_prompt)
    LinearLayout llPrompt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.ll_combo)
    LinearLayout llCombo;
    @BindView(R.id.tv_combo)
    TextView tvCombo;
    @BindView(R.id.rv_combo)
    RecyclerView rvCombo;
    @BindView(R.id.tv_combo_price_label)
    TextView tvComboPriceLabel;
    @BindView(R.id.tv_combo_old_price)
    TextView tvComboOldPrice;
    @BindView(R.id.tv_combo_price)
    TextView tvComboPrice;
    @BindView(R.id.v_recommend)
    View vRecommend;
    @BindView(R.id.rl_commend)
    RelativeLayout rlCommend;
    @BindView(R.id.iv_mark_left)
    ImageView ivMarkLeft;
    @BindView(R.id.iv_commend)
    ImageView ivCommend;
    @BindView(R.id.iv_mark_right)
    ImageView ivMarkRight;
    @BindView(R.id.tv_teacher_name)
    TextView tvTeacherName;
    @BindView(R.id.tv_teacher_job)
    TextView tvTeacherJob;
    @BindView(R.id.tv_teacher_commend)
    TextView tvTeacherCommend;
    @BindView(R.id.iv_tuijian)
    ImageView ivTuijian;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_introduction)
    LinearLayout llIntroduction;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.v_combo)
    View vCombo;
    @BindView(R.id.v_introduction)
    View vIntroduction;
    @BindView(R.id.tran_photo)
    ImageView tranPhoto;
    @BindView(R.id.ll_prompt_bg)
    LinearLayout llPromptBg;
    @BindView(R.id.webView)
    URLActionWebView webView;
    @BindView(R.id.ll_goods_recommend)
    LinearLayout llGoodsRecommend;
    @BindView(R.id.v_goods_recommend)
    View vGoodsRecommend;
    @BindView(R.id.tv_goods_recommend)
    TextView tvGoodsRecommend;
    @BindView(R.id.rv_commend)
    RecyclerView rvCommend;
    @BindView(R.id.tv_join_cart)
    TextView tvJoinCart;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * Cart badge showing the cart total; hidden when that total is zero.
     */
    @BindView(R.id.tv_car_num)
    TextView tvCarNum;

    /**
     * Text sizes from the app style; initView computes them before init applies them.
     */
    private int sp32,sp22,sp24,sp30;
    /**
     * Top bar commands and the right button's parameter, read from the unit config. btnLeftCmdType
     * also handles back presses and payment_success.
     */
    private String btnLeftCmdType,btnRightCmdType,btnRightParam;
    private String buyCmdType;
    private String productCmdType;
    /**
     * unitKey sent with clicks on related products.
     */
    private String productUniteKey;
    private String iconBack;
    private String iconCart;
    /**
     * Key of the shown product in p.store.products, taken from the unit's construct parameter.
     */
    private String no;
    /**
     * Prefix for every price string; a currency "$" and an amount "99" show as "$99".
     */
    private String currency;
    private String iconPromptBg;
    private String iconPrompt;
    private String iconCoupon;
    private String coupon;
    private String iconCoupons;
    private String coupontext;
    private String combo;
    private String comboHeji;
    private String comboTocan;
    private String area_introduce;
    private String iconNoImg;
    private String iconListNoimg;
    /**
     * Upper bound on related products, kept as the raw config string and parsed in
     * initProductRelevant.
     */
    private String maxList;
    private String public_pool;
    private String referral_teacher_text;
    /**
     * These start as icon names from the config. initProductRelevant replaces them with resolved
     * icon strings before handing them to each related product.
     */
    private String add_shoppingcart;
    private String added_shoppingcart;
    /**
     * Alert texts shown after an item is added to or removed from the cart; joinCart also shows
     * add_label.
     */
    private String add_label;
    private String added_label;
    private String iconMarkLeft;
    private String iconReferralTeacher;
    private String iconMarkRight;
    /**
     * Join button labels. joinCart compares the current text with join_add to decide whether to
     * add, so the two labels must differ.
     */
    private String join_add;
    private String join_added;

    /**
     * list_products holds every store product and list_products_result holds the filtered related
     * subset shown in rvCommend. Listener positions index into list_products_result.
     */
    private List<ProductListBean> list_products;
    private List<ProductListBean> list_products_result;

    /**
     * Referral teacher's name, title and portrait URL. getUnitData fills them only when teacherObj
     * exists.
     */
    private String teacherName,teacherTitle,teacherIv ;

    private ProductListAdapter listAdapter;

    /**
     * True once the user holds this product's coupon; it stops tv_get_coupon from submitting
     * again.
     */
    private boolean isGetCoupon = false;
    /**
     * Placeholder drawable built from a loaded bitmap. The gallery load and the related-list load
     * both overwrite it.
     */
    private Drawable NoImgDrawable;

    /**
     * productObj maps product numbers to product JSON. teacherObj maps teacher keys to teacher
     * JSON and stays null unless the product names a referral teacher. pJsonObject is the whole p
     * tree, read again for related products.
     */
    private JSONObject productObj;
    private JSONObject teacherObj;
    private JSONObject pJsonObject;

    /**
     * The shown product. It is null when its number is not in the store, and doBusiness then ends
     * the page.
     */
    private ProductListBean bean;
    private String buy_label;
    /**
     * Parts of the buy command. After getUnitData runs, options carries a constructParam whose
     * products include this product.
     */
    private JSONObject options;
    private String action;
    private String unitKey;

    /**
     * Answers whether the user already holds a coupon, looked up by coupon number.
     */
    private MyCouponModel model;




    /**
     * Binds views to the activity here; initView binds again against the content view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shop_product;
    }

    /**
     * Resolves the product from the shared data store. teacherObj is loaded only when the product
     * exists and its referral teacher key is non-empty, and that later turns on the teacher card
     * in bindData.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        no = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam),"no");
        pJsonObject = Pdu.dp.getJsonObject("p");
        productObj = Pdu.dp.getJsonObject("p.store.products");
        Pdu.dp.get("p.store.products");
        // fastjson's getJSONObject returns null for a missing key, which leaves bean null.
        if (productObj.getJSONObject(no) != null){
            bean = JsonUtil.toJSONObject(productObj.getJSONObject(no), ProductListBean.class);
            // A non-empty referral teacher key is the only trigger for loading the teacher map.
            if (!bean.getReferral_teacher().equals("")){
                teacherObj = Pdu.dp.getJsonObject("p.teacher");
            }
        }
        model = new MyCouponModel();

    }

    /**
     * The sizes must be computed before init(), which applies them. The lists are created here so
     * that initProductRelevant can append to them.
     */
    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        ButterKnife.bind(this, contentView);
        sp32 = SkbApp.style.fontsize(32,false);
        sp30 = SkbApp.style.fontsize(30,false);
        sp24 = SkbApp.style.fontsize(24,false);
        sp22 = SkbApp.style.fontsize(22,false);

        list_products = new ArrayList<>();

        list_products_result = new ArrayList<>();


        init();

    }

    /**
     * Relies on bean set in initData. A missing product shows a toast saying the product does not
     * exist and closes the page without requesting unit data.
     */
    @Override
    public void doBusiness() {
        if (bean == null){
            Toast.makeText(this,"该商品不存在",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            constructUnitData();

        }
    }


    /**
     * Receives the unit's layout JSON, and a payload that does not parse is ignored. getUnitData
     * must run first because bindData and initViewPager read the fields it sets, such as currency
     * and iconNoImg.
     */
    @Override
    public void onConstructUnitData(String data, boolean success, String describe) {
        JSONObject jsonObject = JsonUtil.toJSONObject(data);
        if (jsonObject == null){
            return;
        }
        getUnitData(jsonObject);
        bindData();
        initViewPager();

    }


    /**
     * Loads the no-image icon as a bitmap and only then creates the gallery adapter with it, so
     * the pager stays empty until that load succeeds. The index label is set at once to 1/total,
     * and the listener rewrites it on each page change.
     */
    @SuppressLint("CheckResult")
    private void initViewPager() {
        RequestOptions Options = new RequestOptions();
        Options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        String iconNoImg = SkbApp.style.iconStr(this.iconNoImg);
        Glide.with(this)
                .asBitmap()
                .load(iconNoImg)
                .apply(Options)
                .into(new SimpleTarget<Bitmap>(){
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The loaded icon becomes the shared placeholder, and the adapter gets it
                        // together with the product's picture list.
                        NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                        MyViewPagerAdapter adapter = new MyViewPagerAdapter(ShopProductActivity.this, bean.getPics(), NoImgDrawable);
                        ivPhoto.setAdapter(adapter);
                    }
                });
        // With 4 pictures the label starts at 1/4, even before the adapter exists.
        tvIndex.setText("1/"+bean.getPics().size());
        ivPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second of 4 pages gives position 1 and the text
                // 2/4.
                tvIndex.setText(position+1+"/"+bean.getPics().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Refreshes the cart badge and join button from ShoppingcartUtil. The button resets to
     * join_add when the cart is empty or holds none of this product. Otherwise the current text is
     * kept, so an added state survives.
     */
    @Override
    public void reload(String dp) {
        int gettotalcount = ShoppingcartUtil.getInstance().gettotalcount();
        if (gettotalcount != 0) {
            tvCarNum.setText(String.valueOf(gettotalcount));
            tvCarNum.setVisibility(View.VISIBLE);
            if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0){
                tvJoinCart.setText(join_add);
                tvJoinCart.setBackgroundColor(Style.white1);
            }
        } else {
            tvCarNum.setVisibility(View.GONE);
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        }
    }

    /**
     * Casts the given page to this class, so it must be a ShopProductActivity, and runs that
     * page's left top-bar command, the same one used for back.
     */
    public void payment_success(Activity page){
        ShopProductActivity activity = (ShopProductActivity)page;
        Pdu.cmd.run(page, activity.btnLeftCmdType, null);
    }

    /**
     * Routes each bound click either to a Pdu command or to a local action.
     */
    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right, R.id.ll_share, R.id.tv_get_coupon, R.id.tv_join_cart, R.id.tv_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Pdu.cmd.run(this, btnLeftCmdType, null);
                break;
            case R.id.ll_topbar_right:
                Pdu.cmd.run(this, btnRightCmdType, btnRightParam);
                break;
            case R.id.ll_share: {
                // Share data comes from the shared config; when it is absent the tap does nothing.
                JSONObject shareData = Pdu.dp.getJsonObject("c.other.share_config.share_product");
                if (shareData != null){
                    // A title template "Buy [title]" with the goods name "Algebra" becomes "Buy
                    // Algebra".
                    String title = shareData.getString("title").replace("[title]",tvGoodsName.getText().toString());
                    JSONObject options = new JSONObject();
                    options.put("title",title);
                    options.put("description",shareData.getString("content"));
                    options.put("thumbUrl",shareData.getString("img"));
                    // The share URL is built from the configured URL and this product's number.
                    options.put("shareUrl", CommonUtil.spellShareUrl(this,shareData.getString("url"),no));
                    JSONObject params = new JSONObject();
                    params.put("widget","share_page");
                    params.put("options",options);

                    // The share page opens as a widget, and its params carry the options built
                    // above.
                    Pdu.cmd.run(this,"openWidget",params.toJSONString());
                }
                break;
            }
            case R.id.tv_get_coupon:
                // Once the coupon is held, further taps are ignored.
                if (!isGetCoupon) {
                    submit_buy_coupon();
                }
                break;
            case R.id.tv_join_cart:
                joinCart();
                break;
            case R.id.tv_buy:
                // Sends the buy options prepared in getUnitData. Their products already include
                // this product with count 1.
                String clickJson = CommonUtil.genClickEventJson(unitKey, options, action);
                Pdu.cmd.run(this, buyCmdType, clickJson);
                break;
            default:
                break;
        }
    }

    /**
     * Requests the coupon through the submit_buy_coupon API. Only tv_get_coupon calls it, and that
     * button sits in llCoupons, which is shown only when coupon_got is set. Both callbacks stop
     * the loading indicator started here.
     */
    private void submit_buy_coupon() {

        loading.start();
        // Starts from the unit's construct parameter and adds the coupon code and limit.
        JSONObject MyParams = JsonUtil.toJSONObject(unit.constructParam);
        MyParams.put("code",bean.coupon_got.getC_no());
        MyParams.put("limit",bean.coupon_got.getLimit());
        String param = MyParams.toJSONString();
        new Api(unit.unitKey,
                "submit_buy_coupon",
                param,
                new ApiCallBack() {
                    @Override
                    public void onResponse(String data, boolean isFromCache) {
                        loading.finish();
                        JSONObject jsonObject = JsonUtil.toJSONObject(data);
                        // A body that is not JSON shows a server-busy alert.
                        if (jsonObject == null){
                            Alert.open("服务器忙");
                            return;
                        }
                        // The success flag and the message live under rt, as rt.s and rt.d.msg.
                        // The message is shown whether or not s is true.
                        JSONObject object = jsonObject.getJSONObject("rt");
                        if (object != null){
                            if (object.getBoolean("s")){
                                // Rechecks possession through the model instead of trusting s
                                // alone. Only if the model reports the coupon as held does the
                                // button change to the already-claimed text.
                                isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
                                if (isGetCoupon){
                                    tvGetCoupon.setText("已领取");
                                }
                            }
                            JSONObject JsonObject = object.getJSONObject("d");
                            if (JsonObject != null){
                                String msg = JsonObject.getString("msg");
                                Alert.open(msg);
                            }
                        }
                    }

                    @Override
                    public void onError(String VolleyError) {
                        // A network failure shows a network-error alert and leaves isGetCoupon
                        // unchanged.
                        loading.finish();
                        Alert.open("网络错误");
                    }
                },this).request();
    }

    /**
     * Adds one of this product only while the button still shows join_add. The label then switches
     * to join_added, so repeated taps add nothing until reload resets it. The badge shows the
     * value returned by add and plays the scale-in animation.
     */
    private void joinCart() {
        if (tvJoinCart.getText().toString().equals(join_add)){
            int added = ShoppingcartUtil.getInstance().add(bean.getNo());
            if (tvCarNum.getVisibility() == View.GONE){
                tvCarNum.setVisibility(View.VISIBLE);
            }
            tvCarNum.setText(String.valueOf(added));
            Animation car_anim = AnimationUtils.loadAnimation(this, R.anim.car_num_scale_in);
            tvCarNum.startAnimation(car_anim);
            Alert.open(add_label);
            // The gray background marks the product as already in the cart.
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray3);
        }
    }


    /**
     * Fills every section from bean and from the fields set by getUnitData, showing each optional
     * section only when its data exists. It ends by building the related list and setting the join
     * button from this product's cart count.
     */
    @SuppressLint("CheckResult")
    private void bindData() {
        //TOP BAR
        String topLeftIconStr = SkbApp.style.iconStr(iconBack);
        CommonUtil.bindImgWithColor(topLeftIconStr,Style.gray2,ivTopbarLeft);
        String topRightIconStr = SkbApp.style.iconStr(iconCart);
        CommonUtil.bindImgWithColor(topRightIconStr,Style.gray2,ivTopbarRight);
        tvGoodsName.setText(bean.getName());
        tv_title.setText(bean.getName());
        tvIntro.setText(bean.getSummary());
        tvPrice.setText(currency+bean.getAmount());
        // The old price is written only when present; otherwise the view is left unset.
        if (bean.getAmount_original() != null){
            tvOldPrice.setText(currency+bean.getAmount_original());
        }

        String iconStr = SkbApp.style.iconStr(iconCoupon);
        // The coupon tag is drawn only when the product's coupon flag is the string "1".
        if (bean.getCoupon().equals("1")){
            CommonUtil.bindImgWithColor(iconStr, Style.themeA1,ivCoupon);
            tvCoupon.setText(coupon);
        }

        if (bean.coupon_got != null){
            llCoupons.setVisibility(View.VISIBLE);
            // Replaces the config icon name in the field with the resolved icon string.
            iconCoupons = SkbApp.style.iconStr(iconCoupons);
            CommonUtil.bindImgWithColor(iconCoupons,Style.white1,ivCoupons);
            tvCouponsDesc.setText(bean.coupon_got.getText());

            tvGetCoupon.setTextColor(Style.themeA1);

            // Corner radii are converted from dp: 2 dp for the row and 6 dp for the button.
            EasyShapeUtils.setShapeCorner_Color(llCoupons,Style.themeA1,DensityUtil.dp2px(this,2));
            EasyShapeUtils.setShapeCorner_Color(tvGetCoupon,Style.white1,DensityUtil.dp2px(this,6));

            // The button text shows whether the model already lists the coupon as held.
            isGetCoupon = model.checkPossessCoupon(bean.coupon_got.getC_no());
            if (isGetCoupon){
                tvGetCoupon.setText("已领取");
            } else {
                tvGetCoupon.setText(coupontext);
            }


        } else {
            llCoupons.setVisibility(View.GONE);
        }

        // The prompt row needs a non-null, non-empty prompt. Its background bitmap loads
        // asynchronously through the application context.
        if (bean.prompt != null && !bean.prompt.equals("")){
            llPrompt.setVisibility(View.VISIBLE);
            tvPrompt.setText(bean.prompt);
            iconPrompt = SkbApp.style.iconStr(iconPrompt);
            CommonUtil.bindImgWithColor(iconPrompt, Style.themeA1,ivPrompt);

            iconPromptBg = SkbApp.style.iconStr(iconPromptBg);
            Glide.with(SkbApp.getmContext())
                    .asBitmap()
                    .load(iconPromptBg)
                    .into(new SimpleTarget<Bitmap>(){
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                            llPromptBg.setBackground(drawable);
                        }
                    });
        }

        // The teacher card shows only if initData loaded teacherObj, in which case getUnitData has
        // filled the teacher fields.
        if (teacherObj != null){
            vRecommend.setVisibility(View.VISIBLE);
            rlCommend.setVisibility(View.VISIBLE);

            tvTeacherName.setText(teacherName);
            tvTeacherJob.setText(teacherTitle);

            // The error image is whatever NoImgDrawable holds at this moment. initViewPager, which
            // sets it, runs after bindData.
            RequestOptions options = new RequestOptions()
                    .error(NoImgDrawable);
            Glide.with(this).load(teacherIv).apply(options).into(ivCommend);

            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(this.iconMarkLeft), Style.gray4,ivMarkLeft);
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(this.iconMarkRight), Style.gray4,ivMarkRight);
            CommonUtil.bindImgWithColor(SkbApp.style.iconStr(this.iconReferralTeacher), Style.themeA1,ivTuijian);
            tvTeacherCommend.setText(bean.getReferral_content());
        }

        // The combo section lists each package item and shows the sum of their amounts as the
        // separate-price total.
        if (bean.getPackage_content().size()>0){
            llCombo.setVisibility(View.VISIBLE);
            tvCombo.setText(combo);
            rvCombo.setLayoutManager(new LinearLayoutManager(this));
            ComboListAdapter adapter = new ComboListAdapter(this, currency);
            rvCombo.setAdapter(adapter);
            adapter.addAll(bean.getPackage_content());

            // Amounts are parsed as floats. Items "12.5" and "7.5" sum to 20.0, which is formatted
            // as 20.00 after the currency. The combo price line uses the product's own amount.
            float amount = 0;
            for(int i=0;i<bean.getPackage_content().size();i++){
                float p = Float.parseFloat(bean.getPackage_content().get(i).getAmount());
                amount = amount+p;
            }
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String total = decimalFormat.format(amount);

            tvComboPriceLabel.setText(comboHeji + "：");
            tvComboOldPrice.setText(currency+total);
            tvComboPrice.setText(comboTocan + "："+currency+bean.getAmount());
        }

        tvIntroduction.setText(area_introduce);
        // The wv model picks between inline HTML and a URL; any other model leaves the web view
        // empty.
        if (bean.getIntro().getWv().getModel().equals("html")){
            // With a null base URL, the HTML string is loaded as UTF-8 markup.
            webView.loadDataWithBaseURL(null,bean.getIntro().getWv().getHtml(),"text/html","utf-8",null);
        } else if (bean.getIntro().getWv().getModel().equals("url")){
            webView.loadUrl(bean.getIntro().getWv().getUrl());
        }

        tvGoodsRecommend.setText(referral_teacher_text);
        initProductRelevant();
        tvBuy.setText(buy_label);

        // The join button starts as join_add when the cart has none of this product, and as
        // join_added otherwise.
        if (ShoppingcartUtil.getInstance().getitemcount(bean.getNo()) == 0){
            tvJoinCart.setText(join_add);
            tvJoinCart.setBackgroundColor(Style.white1);
        } else {
            tvJoinCart.setText(join_added);
            tvJoinCart.setBackgroundColor(Style.gray2);
        }

    }

    /**
     * Resolves the cart icons and parses every product in store.products into a bean. It then
     * filters by keyword against the shown product and caps the count at maxList. Once the list
     * placeholder image loads, it attaches the adapter and its listeners. A JSON parse failure is
     * printed and leaves the section hidden.
     */
    @SuppressLint("CheckResult")
    private void initProductRelevant() {
        // The resolved icon strings replace the config names in the fields, and each bean gets
        // them together with the currency.
        String addIconStr = SkbApp.style.iconStr(add_shoppingcart);
        add_shoppingcart = addIconStr;
        String addedIconStr = SkbApp.style.iconStr(added_shoppingcart);

        added_shoppingcart = addedIconStr;
        String productsObj = JsonUtil.getJsonData(pJsonObject,"store.products");
        try {
            // Parsed with org.json to walk the keys; JsonUtil then converts each value string into
            // a bean.
            org.json.JSONObject object = new org.json.JSONObject(productsObj);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()){
                String childKey = iterator.next();
                ProductListBean productListBean = JsonUtil.toJSONObject(object.getString(childKey) , ProductListBean.class);
                productListBean.add_shoppingcart = add_shoppingcart;
                productListBean.added_shoppingcart = added_shoppingcart;
                productListBean.currency = currency;
                list_products.add(productListBean);
            }
            // Only the result list is reset here; list_products keeps every bean appended so far.
            list_products_result.clear();
            for (int i=0;i<list_products.size();i++){
                // A product qualifies when its name or its keywords contain the shown product's
                // keywords and its name differs from the shown product's name. With keywords
                // "math", "math basics" qualifies, but a product with the shown product's exact
                // name does not.
                if (list_products.get(i).getName().contains(bean.getKeywords())){
                    if (!list_products.get(i).getName().equals(bean.getName())){
                        list_products_result.add(list_products.get(i));
            }
                } else if (list_products.get(i).getKeywords().contains(bean.getKeywords())
                        && !list_products.get(i).getName().equals(bean.getName())){
                    list_products_result.add(list_products.get(i));
                }
                // Stops once the count reaches maxList. With a max of 3 and five matches, only the
                // first three reached are kept.
                if (list_products_result.size() == Integer.parseInt(maxList)){
                    break;
                }
            }
            // The section is shown before the adapter exists; the list fills in when the
            // placeholder bitmap arrives.
            if (list_products_result.size()>0){
                llGoodsRecommend.setVisibility(View.VISIBLE);
                rvCommend.setLayoutManager(new LinearLayoutManager(this));

                String iconListNoimg = SkbApp.style.iconStr(this.iconListNoimg);
                RequestOptions Options = new RequestOptions();
                Options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                Glide.with(this)
                        .asBitmap()
                        .load(iconListNoimg)
                        .apply(Options)
                        .into(new SimpleTarget<Bitmap>(){
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Overwrites the shared placeholder with the list image before
                                // building the adapter.
                                NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                                listAdapter = new ProductListAdapter(ShopProductActivity.this, NoImgDrawable);
                                rvCommend.setAdapter(listAdapter);
                                listAdapter.addAll(list_products_result);



                                listAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        // Opens the tapped product by sending
                                        // {constructParam:{no}} with the configured product
                                        // unitKey.
                                        JSONObject object = genParam(list_products_result.get(position).getNo());
                                        String clickJson = CommonUtil.genClickEventJson(productUniteKey, object, "");
                                        Pdu.cmd.run(ShopProductActivity.this, productCmdType, clickJson);
                                    }
                                });


                                listAdapter.setOnItemCartListener(new ProductListAdapter.OnItemCartListener() {
                                    @Override
                                    public void onItemCart(View view, int position, boolean isAdd) {
                                        if (isAdd){
                                            int added = ShoppingcartUtil.getInstance().add(list_products_result.get(position).getNo());
                                            if (tvCarNum.getVisibility() == View.GONE){
                                                tvCarNum.setVisibility(View.VISIBLE);
                                            }
                                            tvCarNum.setText(String.valueOf(added));
                                            Animation car_anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                            tvCarNum.startAnimation(car_anim);
                                            Alert.open(add_label);
                                        } else {
                                            // The value returned by delete becomes the badge text,
                                            // and 0 hides the badge.
                                            int count = ShoppingcartUtil.getInstance().delete(list_products_result.get(position).getNo());
                                            if(count == 0){
                                                tvCarNum.setVisibility(View.GONE);
                                            } else {
                                                tvCarNum.setText(String.valueOf(count));
                                            }
                                            Animation car_anim = AnimationUtils.loadAnimation(ShopProductActivity.this, R.anim.car_num_scale_in);
                                            tvCarNum.startAnimation(car_anim);
                                            Alert.open(added_label);
                                        }
                                    }
                                });

                            }
                        });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies labels, icons and commands out of the unit JSON by dotted path. It also binds the
     * share icon at once and reads the teacher fields from teacherObj by the product's referral
     * key. Finally it appends this product with count 1 to the buy options'
     * constructParam.products.
     */
    private void getUnitData(JSONObject jsonObject) {
        btnLeftCmdType = JsonUtil.getJsonData(jsonObject , "data.topbar.btn_left.cmd_click.cmdType");
        iconBack = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_left.icon");
        btnRightCmdType = JsonUtil.getJsonData(jsonObject,"data.topbar.btn_right.cmd_click.cmdType");
        btnRightParam = JsonUtil.getJsonData(jsonObject,"data.topbar.btn_right.cmd_click.param");
        iconCart = JsonUtil.getJsonData(jsonObject, "data.topbar.btn_right.icon");

         iconNoImg = JsonUtil.getJsonData(jsonObject, "data.area_img.noimg");
         iconListNoimg = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.noimg");
         productCmdType = JsonUtil.getJsonData(jsonObject,"data.area_related_recommendation.cmd_product_click.cmdType");
         productUniteKey = JsonUtil.getJsonData(jsonObject,"data.area_related_recommendation.cmd_product_click.param.unitKey");

        currency = JsonUtil.getJsonData(jsonObject,"data.area_info.currency");

        iconPrompt = JsonUtil.getJsonData(jsonObject,"data.area_info.prompt.icon_prompt");
         iconPromptBg = JsonUtil.getJsonData(jsonObject, "data.area_info.prompt.icon_backgroud");
         iconCoupon = JsonUtil.getJsonData(jsonObject,"data.area_info.tags.coupon.icon");
         coupon = JsonUtil.getJsonData(jsonObject,"data.area_info.tags.coupon.label");

         iconCoupons = JsonUtil.getJsonData(jsonObject, "data.area_info.coupons.icon");
         coupontext = JsonUtil.getJsonData(jsonObject,"data.area_info.coupons.text");

        // The share icon is the only view bound here; the rest waits for bindData.
        String iconShare = JsonUtil.getJsonData(jsonObject,"data.area_info.btn_share.icon");
        String iconShareStr = SkbApp.style.iconStr(iconShare);

        CommonUtil.bindImgWithColor(iconShareStr, Style.gray2,ivShare);
        combo = JsonUtil.getJsonData(jsonObject, "data.area_products.label");


         comboHeji = JsonUtil.getJsonData(jsonObject,"data.area_products.text1");
         comboTocan = JsonUtil.getJsonData(jsonObject,"data.area_products.text2");

        area_introduce = JsonUtil.getJsonData(jsonObject, "data.area_introduce.label");

        maxList = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.max");

         referral_teacher_text = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.label");

        add_shoppingcart = JsonUtil.getJsonData(jsonObject,"data.area_related_recommendation.btn.icon_add");
        added_shoppingcart = JsonUtil.getJsonData(jsonObject,"data.area_related_recommendation.btn.icon_added");
        // text_added and text_delete are kept as the alert texts for adding and removing.
        add_label = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.text_added");
        added_label = JsonUtil.getJsonData(jsonObject, "data.area_related_recommendation.btn.text_delete");
        this.iconMarkLeft = JsonUtil.getJsonData(jsonObject,"data.area_referral_teacher.icon_mark_left");
        this.iconMarkRight = JsonUtil.getJsonData(jsonObject,"data.area_referral_teacher.icon_mark_right");
        this.iconReferralTeacher = JsonUtil.getJsonData(jsonObject, "data.area_referral_teacher.icon_referral_teacher");

        // Requires the referral key to exist in teacherObj; getJSONObject on a missing key returns
        // null.
        if (teacherObj != null){
            teacherName = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("name");
            teacherTitle = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("title");
            teacherIv = teacherObj.getJSONObject(bean.getReferral_teacher()).getString("portrait");
        }

        join_add = JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_left.label_add");
        join_added = JsonUtil.getJsonData(jsonObject, "data.area_btn.btn_left.label_added");
        buy_label = JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_right.label");
        buyCmdType = JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_right.cmd_click.cmdType");
        unitKey = JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_right.cmd_click.param.unitKey");
        action = JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_right.cmd_click.param.options.constructParam.action");

        // options is parsed from the string at this path. A missing or unparsable value leaves it
        // null and skips the product append below.
        options = JsonUtil.toJSONObject(JsonUtil.getJsonData(jsonObject,"data.area_btn.btn_right.cmd_click.param.options"));
        if (options != null){
            JSONArray products = options.getJSONObject("constructParam").getJSONArray("products");
            CartBean cartBean = new CartBean();
            cartBean.count = 1;
            cartBean.no = bean.getNo();
            // An empty products array becomes one entry with this product's number and count 1.
            // The buy click later sends it.
            products.add(cartBean);
            options.getJSONObject("constructParam").put("products",products);
        }


    }

    /**
     * Applies colors and text sizes from the app style, then sets the initial cart badge.
     * tvGoodsRecommend is styled twice, and the later black1 and sp30 settings win.
     */
    private void init() {
        llGoodDetail.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray3);
        llView.setBackgroundColor(Style.gray4);
        vRecommend.setBackgroundColor(Style.gray4);
        vCombo.setBackgroundColor(Style.themeA1);
        vGoodsRecommend.setBackgroundColor(Style.themeA1);
        vIntroduction.setBackgroundColor(Style.themeA1);


        tvGoodsName.setTextColor(Style.black1);
        tvGoodsName.setTextSize(sp32);
        tvGoodsRecommend.setTextColor(Style.gray2);
        tvGoodsRecommend.setTextSize(sp24);

        tvPrice.setTextColor(Style.themeA1);
        tvPrice.setTextSize(sp32);
        tvOldPrice.setTextColor(Style.gray2);
        tvOldPrice.setTextSize(sp24);
        // setFlags replaces the paint's whole flag set with the strike-through flag alone.
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tvCoupon.setTextColor(Style.themeA5);
        tvCoupon.setTextSize(sp22);

        tvTeacherName.setTextColor(Style.gray1);
        tvTeacherName.setTextSize(sp32);
        tvTeacherJob.setTextColor(Style.gray3);
        tvTeacherJob.setTextSize(sp24);
        tvTeacherCommend.setTextColor(Style.gray1);
        tvTeacherCommend.setTextSize(sp30);

        tvCombo.setTextColor(Style.black1);
        tvCombo.setTextSize(sp30);
        tvComboPriceLabel.setTextColor(Style.gray3);
        tvComboOldPrice.setTextColor(Style.gray3);
        tvComboOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvComboPrice.setTextColor(Style.themeA1);

        tvIntroduction.setTextColor(Style.black1);
        tvIntroduction.setTextSize(sp30);

        tvGoodsRecommend.setTextColor(Style.black1);
        tvGoodsRecommend.setTextSize(sp30);

        tvJoinCart.setTextSize(sp30);
        tvJoinCart.setBackgroundColor(Style.white1);
        tvBuy.setTextColor(Style.white1);
        tvBuy.setBackgroundColor(Style.themeA1);

        // The badge shows the cart total, or is hidden when that total is zero.
        int gettotalcount = ShoppingcartUtil.getInstance().gettotalcount();
        if (gettotalcount != 0) {
            tvCarNum.setText(String.valueOf(gettotalcount));
            tvCarNum.setVisibility(View.VISIBLE);
        } else {
            tvCarNum.setVisibility(View.GONE);
        }
    }

    /**
     * Builds {"constructParam":{"no":no}} as the options for opening another product.
     */
    private JSONObject genParam(String no) {
        JSONObject object = new JSONObject();
        Map<String,Object> map = new HashMap<>();
        map.put("no",no);
        JSONObject obj = new JSONObject(map);
        object.put("constructParam",obj);
        return object;
    }


    /**
     * Skips the default back behavior and runs the left top-bar command instead.
     */
    @Override
    public void onBackPressed() {
        Pdu.cmd.run(this, btnLeftCmdType, null);
    }
}
