/*
 * Binds one user-center menu entry to a row with an optional tinted icon, a title, and a trailing
 * slot that shows either an avatar image or a subtitle. The constructor looks up the views and
 * applies fixed colours and font sizes. setData then drives the rest from the bean's isEnd, icon,
 * label, subtext and type fields. For some types the subtitle ignores subtext and is computed from
 * app state instead: the current subject, the number of cached videos with status 2, or the number
 * of coupons.
 */
package cn.net.eldatia.dratelix.base.units.user_center.viewholder;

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
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.coupon_my.model.MyCouponModel;
import cn.net.eldatia.dratelix.base.units.download_my.util.CacheVideoUtil;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final FrameLayout fl_sub_container;
    private final ImageView iv_sub_icon;
    private final View underline;

    public UserCenterBtnViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_btn);
        ll_container = $(R.id.ll_container);
        iv_order_icon = $(R.id.iv_order_icon);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_arrow_r = $(R.id.iv_arrow_r);
        fl_sub_container = $(R.id.fl_sub_container);
        iv_sub_icon = $(R.id.iv_sub_icon);
        underline = $(R.id.underline);

        // Colours and text sizes are set once per holder here, so setData only changes content and
        // visibility.
        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }
    /**
     * 解析数据和view的绑定关系
     * @param bean
     */
    @Override
    public void setData(UserCenterBtnBean bean) {
        // Only the entry flagged isEnd shows its underline; every other entry removes it from
        // layout with GONE.
        if (bean.isEnd) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }

        // A null icon hides the leading image entirely; otherwise the icon name is resolved
        // through SkbApp.style.iconStr before it is loaded.
        if (bean.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);

            String icon = bean.icon;
            String icon_str = SkbApp.style.iconStr(icon);
            // The icon arrives asynchronously as a bitmap, is wrapped as a drawable and tinted
            // gray1, so the icon takes the same colour as the title text.
            Glide.with(SkbApp.getmContext()).asBitmap().load(icon_str).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable=DrawableUtil.bitmap2drawable(resource);
                    drawable=DrawableUtil.tintDrawable(drawable,Style.gray1);
                    iv_order_icon.setImageDrawable(drawable);
                }
            });
        }
        tv_title.setText(bean.label);

        // A null subtext hides the whole trailing slot with INVISIBLE, which keeps its layout
        // space. The subject, download_my and coupon_my branches below are reached only when
        // subtext is non-null, even though they do not display it.
        if (bean.subtext == null) {
            fl_sub_container.setVisibility(View.INVISIBLE);
        } else {
            fl_sub_container.setVisibility(View.VISIBLE);
            // The converted subtext serves either as the portrait image source or as the fallback
            // subtitle text.
            String subtext = Pdu.dp.str(bean.subtext);
            if ("portrait".equals(bean.type)) {
                iv_sub_icon.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.GONE);

                Glide.with(SkbApp.getmContext()).load(subtext).into(iv_sub_icon);
            } else {
                iv_sub_icon.setVisibility(View.GONE);
                tv_subtitle.setVisibility(View.VISIBLE);
                // For these three types the subtitle comes from app state, not from subtext; when
                // no subject is returned, the subtitle text is left as it was.
                if ("subject".equals(bean.type)) {
                    //设置版块名称 子文本
                    SubjectBean subjectBean = CommonUtil.getSubject();
                    if (subjectBean != null) {
                        tv_subtitle.setText(subjectBean.name);
                    }
                } else if ("download_my".equals(bean.type)) {
                    // 按状态 2 统计视频数量
                    JSONArray dates = CacheVideoUtil.getInstance().getVideoStatus(2);
                    // The count is shown only when it is positive. Three cached videos with status
                    // 2 display "3", and none displays an empty string rather than "0".
                    if (dates.size() > 0) {
                        tv_subtitle.setText(String.valueOf(dates.size()));
                    }else {
                        tv_subtitle.setText("");
                    }
                } else if ("coupon_my".equals(bean.type)){
                        // A fresh MyCouponModel is built on every bind, and the size of its data
                        // is shown the same way: 2 coupons give "2", and an empty array gives "".
                        MyCouponModel couponModel = new MyCouponModel();
                        JSONArray array = couponModel.getData();
                        if (array.size() > 0) {
                            tv_subtitle.setText(String.valueOf(array.size()));
                        }else {
                            tv_subtitle.setText("");
                        }
                } else {
                    // 其他情况下的子文本
                    tv_subtitle.setText(subtext);
                }
            }
        }
    }
}
