/*
 * Sizes and fills the home-page advertising carousel from the "p.advertising.home_banner" data
 * node. setUI sets the banner height from a 345:163 ratio against the screen width. It keeps only
 * entries whose sg_key matches the user's subject group, then rebuilds the pages only when that
 * list differs from the one applied before. The static banner and oldBanner fields hold the view
 * and the last applied list between calls, and compare decides whether anything changed.
 * BannerViewHolder renders each page's image URL with Glide.
 */
package cn.net.eldatia.dratelix.base.units.home.blocks;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.ADBannerBean;
import cn.net.eldatia.dratelix.base.units.home.viewholder.HomeHolder;
import cn.net.eldatia.dratelix.base.units.home.widght.MZBannerView;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Adavertis {

    public static MZBannerView banner;
    public static List<ADBannerBean> oldBanner;

    /**
     * banner轮播更新的页面信息
     */
    public static boolean setUI(final HomeHolder.AdvertisViewHolder holder, final Activity context) {
        // Binding to a different banner view drops the cached list, so compare reports a change
        // and the pages are built on the new view.
        if (banner != holder.banner) {
            oldBanner = null;
        }
        banner = holder.banner;
        //banner的高度根据屏幕宽度按比例计算
        //banner的宽度
        int bannerWidth = 345;
        int bannerHeight = 163;

        // Both sides are scaled by the same density, so the ratio is about 345/163 ≈ 2.117. A
        // 1080px-wide screen gives a height of about 510px.
        float divide = DensityUtil.dp2px(context, bannerWidth) * 1.0f / (DensityUtil.dp2px(context, bannerHeight));
        float height = context.getWindowManager().getDefaultDisplay().getWidth() / divide;
        // The cast requires the banner to sit inside a LinearLayout.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) banner.getLayoutParams(); // 取banner当前的布局参数
        linearParams.height = (int) height;
        banner.setLayoutParams(linearParams);

        boolean isrv = false;
        // If the node is missing, only the height changes, start is not called, and false is
        // returned.
        JSONObject jsonObject = Pdu.dp.getJsonObject("p.advertising.home_banner");
        if (jsonObject != null) {
            String currentSubjectKey = Pdu.dp.get("p.user.setting.subjectgroup");
            final List<ADBannerBean> finalBannerDatas = jsonObject.getJSONArray("datas").toJavaList(ADBannerBean.class);
            // Removing in place and stepping i back keeps the next entry, now shifted into slot i,
            // from being skipped. For keys [A, B, A] with current key A, B is removed at i=1, i
            // drops to 0, and the loop then checks the former third entry at index 1.
            for (int i = 0; i < finalBannerDatas.size(); i++) {
                if (!currentSubjectKey.equals(finalBannerDatas.get(i).sg_key)) {
                    finalBannerDatas.remove(i);
                    i--;
                }
            }
            // On the first run an empty list stands in as the previous state. If the filtered list
            // is also empty, compare returns true, nothing is rebuilt, and the banner's visibility
            // is left unchanged.
            if (oldBanner == null) {
                oldBanner = new ArrayList<>();
            }
            // Pages, the listener and the indicator are rebuilt only when the count or an img
            // value differs. The new list then becomes the reference for the next call.
            if (!compare(finalBannerDatas, oldBanner)) {
                oldBanner = finalBannerDatas;
                if (finalBannerDatas.size() > 0) {
                    List<String> strs = new ArrayList<>();
                    for (int i = 0; i < finalBannerDatas.size(); i++) {
                        strs.add(finalBannerDatas.get(i).home_img);
                    }
                    // The click handler indexes the same filtered list that the image URLs were
                    // taken from, so a page index maps straight to its entry.
                    banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                        @Override
                        public void onPageClick(View view, int i) {
                            ADBannerBean itemInfo = finalBannerDatas.get(i);
                            if (itemInfo.click != null) {
                                String cmdType = itemInfo.click.cmdType;
                                String unitkey = itemInfo.click.param.unitKey;
                                String action = itemInfo.click.param.action;
                                String json = CommonUtil.genClickEventJson(unitkey, itemInfo.click.param.options, action);
                                Pdu.cmd.run(context, cmdType, json);
                            }
                        }
                    });

                    // A single page neither loops nor shows an indicator. Two or more pages loop
                    // every 6000 ms with dot indicators.
                    if (strs.size() == 1) {
                        banner.CanLoop(false);
                        banner.setIndicatorVisible(false);
                    } else {
                        banner.CanLoop(true);
                        banner.setDelayedTime(6000);
                        banner.setIndicatorRes(R.drawable.banner_point_normal, R.drawable.banner_point_focus);
                        banner.setIndicatorVisible(true);
                    }
                    banner.setVisibility(View.VISIBLE);
                    // The creator returns a fresh BannerViewHolder each time the carousel asks for
                    // one, so each holder owns its own ImageView.
                    banner.setPages(strs, new MZHolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });
                    // True only when pages were rebuilt with at least one entry. An unchanged list
                    // returns false even though the banner stays visible.
                    isrv = true;
                } else {
                    // 没有广告时隐藏banner
                    banner.setVisibility(View.GONE);
                }
            }
            // start is called whenever the data node exists, whether or not the pages were
            // rebuilt.
            banner.start();
        }
        return isrv;
    }

    /**
     * createView keeps the inflated ImageView in a field, and onBind later loads that page's URL
     * into it using the application context.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {

        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_banner, null);
            mImageView = (ImageView) inflate.findViewById(R.id.banner_image);
            return inflate;
        }

        @Override
        public void onBind(Context context, int i, String s1) {
            // 加载数据
            Glide.with(SkbApp.getmContext()).load(s1).into(mImageView);
        }
    }

    /**
     * Lists match only when they have the same length and the same img values in the same order.
     * The same images in a different order count as a change.
     */
    public static boolean compare(List<ADBannerBean> a, List<ADBannerBean> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            String img = a.get(i).img;
            if (!img.equals(b.get(i).img)) {
                return false;
            }
        }
        return true;
    }

}
