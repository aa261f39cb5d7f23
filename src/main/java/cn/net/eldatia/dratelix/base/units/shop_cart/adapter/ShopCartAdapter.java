/*
 * Binds cart entries of type ProductListBean to rows that show name, price, quantity and an image,
 * and turns taps on plus, minus, delete and the whole row into callbacks on listener interfaces
 * set by the host screen. The adapter never changes quantities itself: callbacks report the row's
 * data position, plus the count as it was when the row was bound, and the host must update its
 * data and notify the adapter for the row to change. Images load in two steps through Glide, first
 * the placeholder icon and then the product picture with that placeholder as its error image. The
 * plus and minus icon URLs are read from the first data item for every row.
 */
package cn.net.eldatia.dratelix.base.units.shop_cart.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class ShopCartAdapter extends RecyclerArrayAdapter<ProductListBean> {

    public ShopCartAdapter(Context context, String iconStr) {
        super(context);
        // The placeholder icon name is resolved to a URL once, here, and reused for every row.
        noImgUrl = SkbApp.style.iconStr(iconStr);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductAddHolder(parent);
    }

    /**
     * Each listener is invoked on tap without a null check, so the host has to set all four before
     * rows can be clicked.
     */
    private OnItemAddListener mItemAddListener;

    public void setOnItemAddListener(OnItemAddListener mItemAddListener){
        this.mItemAddListener=mItemAddListener;
    }

    public interface OnItemAddListener{
        /**
         * count is the quantity captured when the row was last bound, not an updated value; the
         * host computes the new quantity from it.
         */
        void onItemAdd(View view,int pos,int count);
    }

    private OnItemRedeceListener mItemRedeceListener;

    public void setOnItemRedeceListener(OnItemRedeceListener mItemRedeceListener){
        this.mItemRedeceListener=mItemRedeceListener;
    }

    public interface OnItemRedeceListener{
        void onItemRedece(View view,int pos,int count);
    }

    private OnItemDeleteListener mItemDeleteListener;

    public void setOnItemDeleteListener(OnItemDeleteListener mItemDeleteListener){
        this.mItemDeleteListener=mItemDeleteListener;
    }

    public interface OnItemDeleteListener{
        void onItemDelete(View view,int pos);
    }

    private OnClickListener mClickListener;

    public void setOnClickListener(OnClickListener mClickListener){
        this.mClickListener=mClickListener;
    }

    public interface OnClickListener{
        void onClick(View view,int pos);
    }

    String noImgUrl;

    /**
     * A single field shared by all holders, overwritten each time any row's placeholder bitmap
     * finishes loading.
     */
    private Drawable NoImgDrawable;

    /**
     * Child views are looked up by the $ calls as fields initialise, after the super constructor
     * has inflated item_product_cart.
     */
    class ProductAddHolder extends BaseViewHolder<ProductListBean> {
        TextView tv_num = $(R.id.tv_num);
        TextView tv_name = $(R.id.tv_name);
        TextView tv_price = $(R.id.tv_price);
        ImageView iv_add = $(R.id.iv_add);
        ImageView iv_redece = $(R.id.iv_redece);
        ImageView iv = $(R.id.iv);
        LinearLayout ll_delete = $(R.id.ll_delete);
        RelativeLayout rl_view = $(R.id.rl_view);
        FrameLayout fl_add = $(R.id.fl_add);
        FrameLayout fl_redece = $(R.id.fl_redece);

        public ProductAddHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_cart);
            // Reads the add-icon URL from item 0 of the adapter data, so this relies on the data
            // list holding at least one item when a holder is created; every row then shows that
            // first item's icon.
            CommonUtil.bindImgWithColor(getAllData().get(0).addNum, Style.black1, iv_add);
            tv_price.setTextColor(Style.themeA1);
            tv_price.setTextSize(SkbApp.style.fontsize(32, false));
            tv_num.setTextSize(SkbApp.style.fontsize(30, false));
            tv_num.setTextColor(Style.black1);
        }

        @Override
        @SuppressLint("CheckResult")
        public void setData(ProductListBean data) {
            super.setData(data);
            tv_name.setText(data.getName());
            // Price text is the currency prefix stored on the bean followed by the raw amount
            // string, for example "¥" and "12.5" give "¥12.5".
            tv_price.setText(data.currency + data.getAmount());
            tv_num.setText(String.valueOf(data.count));
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
            // The product image is requested only after the placeholder bitmap is ready, so the
            // placeholder can serve as the error drawable; if the product image fails, the
            // placeholder is shown.
            Glide.with(getContext()).asBitmap().load(noImgUrl).apply(options).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    NoImgDrawable = DrawableUtil.bitmap2drawable(resource);
                    RequestOptions options = new RequestOptions();
                    options.error(NoImgDrawable);
                    // This second load uses the application context from SkbApp instead of the
                    // holder's context.
                    Glide.with(SkbApp.getmContext()).load(data.getImg()).apply(options).into(iv);
                }
            });
            // A quantity of 1 greys the minus icon, matching the host, which ignores decrements at
            // 1; any other count shows it in black.
            if (data.count == 1) {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.gray2, iv_redece);
            } else {
                CommonUtil.bindImgWithColor(getAllData().get(0).redeceNum, Style.black1, iv_redece);
            }
            /*加*/
            fl_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getDataPosition is evaluated at tap time, so it follows rows removed since
                    // binding, while data.count is the value captured at bind time.
                    mItemAddListener.onItemAdd(v,getDataPosition(),data.count);
                }
            });
            /*减*/
            fl_redece.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemRedeceListener.onItemRedece(v,getDataPosition(),data.count);
                }
            });
            /*删除*/
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDeleteListener.onItemDelete(v,getDataPosition());
                }
            });
            /*整条的点击事件*/
            rl_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onClick(v,getDataPosition());
                }
            });
        }
    }
}
