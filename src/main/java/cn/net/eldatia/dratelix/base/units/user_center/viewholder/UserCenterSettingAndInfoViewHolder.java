/*
 * Binds a settings or profile entry to a row whose right side varies by entry type: an arrow with
 * a subtitle, a circular avatar, or a dark-mode switch. setData first picks which separator line
 * to show, loads and tints the optional icon, and sets the title. It then switches on bean.type to
 * decide which trailing views appear and where their content comes from. The pattern entry takes
 * its starting state from the isDark flag in the config preferences, and later toggles are passed
 * to ScreenUtils.setDarkMode along with the hosting activity.
 */
package cn.net.eldatia.dratelix.base.units.user_center.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.SubjectBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.ui.adapter.GlideCircleTransform;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;
import cn.net.eldatia.dratelix.base.widgets.switchbutton.SwitchButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterSettingAndInfoViewHolder extends BaseViewHolder<UserCenterBtnBean> {

    private final LinearLayout ll_container;
    private final ImageView iv_order_icon;
    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_arrow_r;
    private final ImageView iv_sub_icon;
    private final SwitchButton switch_btn;
    private final View underline;
    private final View underline2;

    public UserCenterSettingAndInfoViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_user_center_info_btn);

        ll_container = $(R.id.ll_container);
        iv_order_icon = $(R.id.iv_order_icon);
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_arrow_r = $(R.id.iv_arrow_r);
        iv_sub_icon = $(R.id.iv_sub_icon);

        switch_btn = $(R.id.switch_btn);

        underline = $(R.id.underline);
        underline2 = $(R.id.underline2);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        underline2.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
        tv_subtitle.setTextColor(Style.gray2);
        tv_subtitle.setTextSize(SkbApp.style.fontsize(28, false));
    }

    /**
     * The CheckResult lint warning is suppressed for the RequestOptions chain below, whose
     * returned value is not assigned; options itself is then applied at the avatar load.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setData(UserCenterBtnBean bean) {
        // Exactly one of the two separators shows per row: underline on the last entry of a group,
        // and underline2 on every other entry.
        if (bean.isEnd) {
            underline.setVisibility(View.VISIBLE);
            underline2.setVisibility(View.GONE);
        } else {
            underline.setVisibility(View.GONE);
            underline2.setVisibility(View.VISIBLE);
        }

        // Icon handling matches the plain button row: hidden when null, otherwise resolved by
        // iconStr, loaded as a bitmap and tinted gray1.
        if (bean.icon == null) {
            iv_order_icon.setVisibility(View.GONE);
        } else {
            iv_order_icon.setVisibility(View.VISIBLE);

            String icon = bean.icon;
            String icon_str = SkbApp.style.iconStr(icon);
            Glide.with(SkbApp.getmContext()).asBitmap().load(icon_str).into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                    drawable = DrawableUtil.tintDrawable(drawable, Style.gray1);
                    iv_order_icon.setImageDrawable(drawable);
                }
            });
        }

        // These are declared before the switch so the cases can share them; each case that uses
        // subtext converts bean.subtext with Pdu.dp.str first.
        String subtext = null;
        SubjectBean subjectBean = null;

        tv_title.setText(bean.label);

        // Cases are matched with String.equals on bean.type. The logout entry and any type not
        // listed leave the trailing views as they are, so only the title, icon and underline are
        // updated.
        switch (bean.type) {
            case "subject":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);
                //设置版块名称 子文本
                subjectBean = CommonUtil.getSubject();
                // Without a current subject, the subtitle keeps its existing text.
                if (subjectBean != null) {
                    tv_subtitle.setText(subjectBean.name);
                }
                break;
            // The nickname and mobile entries behave the same way: they show the arrow and use the
            // converted subtext as the subtitle.
            case "nickname":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);

                subtext = Pdu.dp.str(bean.subtext);
                tv_subtitle.setText(subtext);
                break;
            case "mobile":
                iv_arrow_r.setVisibility(View.VISIBLE);
                tv_subtitle.setVisibility(View.VISIBLE);

                subtext = Pdu.dp.str(bean.subtext);
                tv_subtitle.setText(subtext);
                break;
            case "portrait":
                iv_arrow_r.setVisibility(View.VISIBLE);
                iv_sub_icon.setVisibility(View.VISIBLE);

                subtext = Pdu.dp.str(bean.subtext);

                // Caching in memory and on disk is turned off, so each bind loads the avatar again
                // instead of reusing a stored copy; the image also passes through
                // GlideCircleTransform before it is shown.
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(new GlideCircleTransform(iv_sub_icon.getContext()));

                Glide.with(SkbApp.getmContext()).load(subtext).apply(options).into(iv_sub_icon);
                break;
            // Only the arrow is shown; no subtitle text is set for this type.
            case "password":
                iv_arrow_r.setVisibility(View.VISIBLE);
                break;
            // Shows the arrow and sets the subtitle text without changing the subtitle's
            // visibility.
            case "normal":
                iv_arrow_r.setVisibility(View.VISIBLE);

                subtext = Pdu.dp.str(bean.subtext);
                tv_subtitle.setText(subtext);
                break;
            case "pattern":
                switch_btn.setTintColor(Style.themeA1);
                // The switch starts from the isDark flag in the private config preferences, which
                // is false when the key is absent.
                SharedPreferences sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                boolean isChecked = sp.getBoolean("isDark", false);
                switch_btn.setChecked(isChecked);

                // 设置切换按钮
                switch_btn.setVisibility(View.VISIBLE);
                switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // getContext() must be an Activity here because it is cast directly; any
                        // other context makes the cast throw ClassCastException when the switch is
                        // toggled.
                        Activity activity = (Activity) getContext();
                        ScreenUtils.setDarkMode(activity, isChecked);
                    }
                });
                break;
            case "logout":
                break;
        }
    }
}
