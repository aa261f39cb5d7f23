/*
 * Binds ProductListBean items to product rows in an EasyRecyclerView list, showing price, title,
 * image, summary, an optional buy count and a struck-through original price. Each row's cart icon
 * shows whether ShoppingcartUtil holds a nonzero count for the product. Tapping the icon flips it
 * and the holder's isClick flag, then reports the row position and an add-or-remove choice to the
 * OnItemCartListener, which must make the actual cart change.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.shop_productlist.model.ProductListBean;
import cn.net.eldatia.dratelix.base.utils.ShoppingcartUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * 商品列表适配器
 */
public class
ProductListAdapter extends RecyclerArrayAdapter<ProductListBean> {

    /**
     * Fallback image each row shows when its product picture fails to load.
     */
    Drawable drawable;
    private OnItemCartListener mItemCartListener;
    public ProductListAdapter(Context context,Drawable drawable) {
        super(context);
        this.drawable =drawable;
    }



    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductListHolder(parent);
    }



    public void setOnItemCartListener(OnItemCartListener listener) {
        this.mItemCartListener = listener;
    }

    /**
     * Only rows bound after this call use the new fallback image; rows already on screen are not
     * refreshed, because no notify call is made.
     */
    public void setData(Drawable drawable){
        this.drawable =drawable;
    }

    class ProductListHolder extends BaseViewHolder<ProductListBean> {

        View view;
        TextView tv_desc;
        TextView tv_price;
        TextView tv_old_price;
        TextView tv_buy_num;
        TextView tv_title;
        ImageView iv;
        ImageView iv_car;
        FrameLayout fl_car;
        /**
         * Tracks whether the bound product counts as in the cart; it is reset on every bind
         * because holders are reused across rows.
         */
        boolean isClick = false;
        int sp24 = SkbApp.style.fontsize(24, false);

        public ProductListHolder(ViewGroup parent) {
            super(parent, R.layout.item_product_list);
            view = $(R.id.view);
            tv_desc = $(R.id.tv_desc);
            tv_price = $(R.id.tv_price);
            tv_title = $(R.id.tv_title);
            iv = $(R.id.iv);
            iv_car = $(R.id.iv_car);
            fl_car = $(R.id.fl_car);
            tv_old_price = $(R.id.tv_old_price);
            tv_buy_num = $(R.id.tv_buy_num);
            tv_price.setTextColor(Style.themeA1);

        }


        @SuppressLint("CheckResult")
        @Override
        public void setData(final ProductListBean data) {
            super.setData(data);
            view.setBackgroundColor(Style.gray5);
            tv_price.setText(data.currency+data.getAmount());
            tv_title.setText(data.getName());
            RequestOptions options = new RequestOptions();
            options.error(drawable);
            Glide.with(SkbApp.getmContext()).load(data.getImg()).apply(options).into(iv);
            tv_desc.setText(data.getSummary());
            // A zero count means the product is not in the cart, so the add icon shows; any other
            // count shows the added icon and marks the row as clicked.
            if (ShoppingcartUtil.getInstance().getitemcount(data.getNo()) == 0 ){
                Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                isClick = false;
            }else {
                Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                isClick = true;
            }
            // A new listener is attached on each bind, so a tap acts on the product currently
            // bound rather than one bound earlier to this reused holder.
            fl_car.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isClick){
                        Glide.with(SkbApp.getmContext()).load(data.added_shoppingcart).into(iv_car);
                        // The listener must be set before any row is tapped; the position passed
                        // is the row's index in the adapter's data.
                        mItemCartListener.onItemCart(view,getDataPosition(),true);
                    }else {
                        Glide.with(SkbApp.getmContext()).load(data.add_shoppingcart).into(iv_car);
                        mItemCartListener.onItemCart(view,getDataPosition(),false);
                    }
                    // Flipping after the callback makes the next tap perform the opposite action.
                    isClick = !isClick;
                }
            });
            // An empty buy count hides the line entirely instead of showing the bare label.
            if (!data.buyNums.equals("")){
                tv_buy_num.setVisibility(View.VISIBLE);
                // Every dash in the label is replaced by the count, e.g. a label of "- bought"
                // with buyNums "35" shows "35 bought".
                tv_buy_num.setText(data.buyLabel.replace("-",data.buyNums));
            }else {
                tv_buy_num.setVisibility(View.GONE);
            }
            tv_old_price.setText(data.currency+data.getAmount_original());
            tv_old_price.getPaint().setAntiAlias(true); //抗锯齿
            // Replaces the paint's flags with strike-through plus anti-aliasing, so the original
            // price appears crossed out.
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
    }


    public interface OnItemCartListener {
        void onItemCart(View view, int position,boolean isAdd);
    }

}
