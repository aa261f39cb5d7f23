/*
 * Binds one row of a pop-up options list. The constructor inflates item_pop_options and applies
 * the theme background, text colour and font size once per holder. setData sets the label and
 * loads the option's icon as a bitmap through Glide. When the icon arrives, it is tinted with
 * themeA1 and placed in the image view.
 */
package cn.net.eldatia.dratelix.base.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.PopOptionsBtnBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 描述：Element cell
 */
public class PopOptionsViewHolder extends BaseViewHolder<PopOptionsBtnBean> {
    private TextView tvLabel;
    private ImageView ivIcon;

    public PopOptionsViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_pop_options);
        // The container is styled only here, so it is kept as a local rather than a field.
        LinearLayout llContainer = $(R.id.ll_container);
        ivIcon = $(R.id.iv_icon);
        tvLabel = $(R.id.tv_label);
        llContainer.setBackgroundColor(Style.white1);
        tvLabel.setTextColor(Style.gray1);
        tvLabel.setTextSize(SkbApp.style.fontsize(30, false));
    }

    @Override
    public void setData(final PopOptionsBtnBean data) {
        super.setData(data);


        // The icon name from the bean is resolved to a loadable string by the app style before
        // Glide receives it.
        String url = SkbApp.style.iconStr(data.icon);
        tvLabel.setText(data.text);

        // Loading through the application context ties the request to the application rather than
        // to the hosting screen. The bitmap is converted to a drawable and tinted with themeA1, so
        // the icon follows the theme colour whatever the source image's colours are.
        Glide.with(SkbApp.getmContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.tintDrawable(DrawableUtil.bitmap2drawable(resource), Style.themeA1);
                        ivIcon.setImageDrawable(drawable);
                    }
                })
        ;
    }
}
