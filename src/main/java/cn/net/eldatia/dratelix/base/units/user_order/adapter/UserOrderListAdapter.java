/*
 * Shows a list of orders, one row each, with time, status, total and the ordered goods. Labels,
 * currency and the time icon come from the list_info JSON string given to the adapter. Each holder
 * parses that string in its constructor and writes currency and timeUrl into fields shared on the
 * adapter. On bind, an order with several products gets a horizontal OrderGalleryAdapter strip,
 * and any other order gets a single image and name. Clicks on the row or the strip are passed to
 * the one OnItemClickListener with the row's adapter position.
 */
package cn.net.eldatia.dratelix.base.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_order.model.UserOrderListBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class UserOrderListAdapter extends RecyclerArrayAdapter<UserOrderListBean> {


    /**
     * Set by each holder's constructor from list_info and then read by every holder's setData. All
     * holders parse the same string, so they agree.
     */
    private String currency;
    private String timeUrl;
    private String list_info;
    // 定义接口变量
    private OnItemClickListener mItemClickListener;

    /**
     * list_info must be a JSON object string holding text_time, text_total, currency and
     * icon_time. It is parsed when each holder is created, not here.
     */
    public UserOrderListAdapter(Context context,String list_info ) {
        super(context);
        this.list_info=list_info;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserOrderListHolder(parent);
    }

    class UserOrderListHolder extends BaseViewHolder<UserOrderListBean> {
        ImageView iv;
        ImageView ivGoods;
        TextView tvTimeLabel;
        TextView tvTime;
        TextView tvStatus;
        TextView tvGoodsName;
        TextView tvPriceLabel;
        TextView tvPrice;
        LinearLayout llGoods;
        LinearLayout llView;
        FrameLayout flView;
        RecyclerView rvGoods;

        /**
         * Builds the row, styles it and parses list_info. A malformed string fails here, at holder
         * creation, rather than at bind time.
         */
        public UserOrderListHolder(ViewGroup parent) {
            super(parent, R.layout.item_user_order);
            iv = $(R.id.iv);
            ivGoods = $(R.id.iv_goods);
            tvTimeLabel = $(R.id.tv_time_label);
            tvTime = $(R.id.tv_time);
            tvStatus = $(R.id.tv_status);
            tvGoodsName = $(R.id.tv_goods_name);
            tvPriceLabel = $(R.id.tv_price_label);
            tvPrice = $(R.id.tv_price);
            llGoods = $(R.id.ll_goods);
            llView = $(R.id.ll_view);
            flView = $(R.id.fl_view);
            rvGoods = $(R.id.rv_goods);
            tvTimeLabel.setTextColor(Style.gray1);
            tvTime.setTextColor(Style.gray1);
            tvPriceLabel.setTextColor(Style.gray1);
            tvStatus.setTextColor(Style.themeA1);
            tvPrice.setTextColor(Style.themeA1);
            tvTimeLabel.setTextSize(SkbApp.style.fontsize(28, false));
            tvTime.setTextSize(SkbApp.style.fontsize(32, false));
            tvStatus.setTextSize(SkbApp.style.fontsize(32, false));
            tvPrice.setTextSize(SkbApp.style.fontsize(36, false));
            JSONObject jsonObject = JsonUtil.toJSONObject(list_info);
            // A full-width colon is added after each label; for example, a text_time of "Time"
            // shows as "Time：".
            tvTimeLabel.setText(jsonObject.getString("text_time")+"：");
            tvPriceLabel.setText(jsonObject.getString("text_total")+"：");
            currency=jsonObject.getString("currency");
            // icon_time is a key that SkbApp.style.iconStr resolves to an image source, which is
            // then tinted gray3 into iv.
            timeUrl= SkbApp.style.iconStr(jsonObject.getString("icon_time"));
            CommonUtil.bindImgWithColor(timeUrl,Style.gray3,iv);
            //创建布局管理
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            //横向排列
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            //设置布局管理器
            rvGoods.setLayoutManager(layoutManager);
            // The inner list is not focusable by touch, and then focus is requested.
            rvGoods.setFocusableInTouchMode(false);
            rvGoods.requestFocus();

        }

        @Override
        public void setData(final UserOrderListBean data) {
            super.setData(data);
            tvTime.setText(data.getTime());
            tvStatus.setText(data.getStatus());
            // The currency is put before the amount with no space; for example, "¥" and 12.5 give
            // "¥12.5".
            tvPrice.setText(currency+data.getAmount());
            // Two or more products use the horizontal gallery. Exactly one uses the single-item
            // layout. The else branch reads get(0), so each order needs at least one product.
            if (data.getProducts().size()>1) {
                llGoods.setVisibility(View.GONE);
                rvGoods.setVisibility(View.VISIBLE);
                // A new gallery adapter is made on each bind, so a reused holder never shows the
                // products of an earlier order.
                final OrderGalleryAdapter adapter = new OrderGalleryAdapter(getContext(), data.getProducts());
                rvGoods.setAdapter(adapter);
                adapter.setOnItemClickListener(new OrderGalleryAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // A tap on any gallery item reports the order's row position, not the
                        // item's index in the gallery. setOnItemClickListener must have been
                        // called before any click reaches here.
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                });
            }
            else {
                llGoods.setVisibility(View.VISIBLE);
                rvGoods.setVisibility(View.GONE);
                Glide.with(getContext()).load(data.getProducts().get(0).getImg()).into(ivGoods);
                tvGoodsName.setText(data.getProducts().get(0).getName());
            }
            // A new click listener is set on each bind. It reads getAdapterPosition at click time,
            // so it reports the row's current position.
            llView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        mItemClickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }

    }



    /**
     * 自定义条目点击监听
     * */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    /**
     * 设置监听方法
     * */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mItemClickListener = listener;
    }





}
