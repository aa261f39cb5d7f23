/*
 * Feeds a ViewPager with one page per image URL. Each page is an inflated frame whose image Glide
 * loads, falling back to the drawable given at construction when a load fails. An empty list still
 * yields one page. Pages are added to the container when created and removed when the pager
 * discards them, and isViewFromObject matches them by identity because instantiateItem returns the
 * page view itself.
 */
package cn.net.eldatia.dratelix.base.units.shop_product.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.net.eldatia.dratelix.base.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {

    Context mContext;
    List<String> imgs;
    Drawable drawable;

    public MyViewPagerAdapter(Context context, List<String> imgs, Drawable drawable) {
        mContext = context;
        this.imgs = imgs;
        this.drawable = drawable;
    }

    @Override
    public int getCount() {
            // With no images the count is 1, not 0, so the pager still shows one page; three URLs
            // give three pages.
            return imgs.size() == 0 ? 1 : imgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @SuppressLint("CheckResult")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        String urlpath = "";
        // Guards the empty case that getCount allows: position 0 on an empty list would throw, so
        // that page keeps the empty path instead.
        if (imgs.size() > 0) {
            urlpath = imgs.get(position);
        }

        // Inflated without a parent and then added to the container below, so each call creates a
        // fresh page.
        FrameLayout convertView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.item_log_viewpager_item, null);
        ImageView logImage = convertView.findViewById(R.id.log_image);
        RequestOptions options = new RequestOptions();
        // The drawable shown when the load fails.
        options.error(drawable);
        Glide.with(mContext).load(urlpath).apply(options).into(logImage);

        ((ViewPager)container).addView(convertView);
        return convertView;
    }

}
