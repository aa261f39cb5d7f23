/*
 * Shows one feedback contact entry as a list row with an icon, label, value and action button, and
 * runs the entry's action when the button is pressed. The constructor finds the row's views and
 * applies fixed colours and font sizes once. setData stores the entry, fills the views and sets
 * the button's visibility from the entry's type string. The single click listener reads whichever
 * entry setData stored last, so a reused row acts on the data it currently shows. Type "qq" opens
 * a chat URI, "qq_group" opens a group link built from a key, and "tel" opens the dialer.
 */
package cn.net.eldatia.dratelix.base.units.user_feedback.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.pdu.widget.Alert;
import cn.net.eldatia.dratelix.base.units.user_feedback.model.FeedbackBtnBean;
import cn.net.eldatia.dratelix.base.utils.DrawableUtil;
import cn.net.eldatia.dratelix.base.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserFeedbackViewHolder extends BaseViewHolder<FeedbackBtnBean> {

    /**
     * Last bound entry. setData writes it, and the click listener created once in the constructor
     * reads it.
     */
    private FeedbackBtnBean data;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvSubtitle;
    private StateButton btn;
    private LinearLayout itemFeedbackBtn;

    public UserFeedbackViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_feedback_btn);
        ivIcon = $(R.id.iv_icon);
        tvTitle = $(R.id.tv_title);
        tvSubtitle = $(R.id.tv_subtitle);
        btn = $(R.id.btn);
        itemFeedbackBtn = $(R.id.item_feedback_btn);


        // Styling is applied here rather than in setData because it is the same for every row and
        // survives reuse of the holder.
        itemFeedbackBtn.setBackgroundColor(Style.white1);
        tvTitle.setTextColor(Style.gray2);
        tvSubtitle.setTextColor(Style.gray1);
        // The title uses size 28, while the subtitle and button use 30, each passed through the
        // app style's fontsize.
        tvTitle.setTextSize(SkbApp.style.fontsize(28,false));
        tvSubtitle.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setTextSize(SkbApp.style.fontsize(30,false));
        btn.setStateStrokeColor(Style.gray2,Style.gray2,Style.gray2);
        btn.setStateTextColor(Style.gray2,Style.gray2,Style.gray2);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types without a case here, such as "weixin" and "mail", do nothing. setData
                // hides their button anyway.
                switch (data.type){
                    case "qq":
                        String qq = data.value;
                        // The entry's value becomes the uin parameter. For example, value 12345
                        // gives a URI ending in "&uin=12345".
                        String url="mqqwpa://im/chat?chat_type=wpa&uin="+qq;
                        // startActivity throws when no app can handle the URI. The exception is
                        // caught and reported with an alert instead of ending the app.
                        try {
                            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            Alert.open("未安装手Q或安装的版本不支持");
                        }
                        break;
                    case "qq_group":
                        // The group key comes from the nested data object, not from value. The
                        // boolean result is not used here.
                        joinQQGroup(data.data.androidkey);
                        break;
                    case "tel":
                        callPhone(data.value);
                        break;
                }
            }
        });
    }

    @Override
    public void setData(FeedbackBtnBean obj) {
        super.setData(obj);
        this.data = obj;
        // The icon name is turned into a loadable string by the app style before Glide fetches it
        // as a bitmap.
        String icon = SkbApp.style.iconStr(obj.icon);
        Glide.with(ivIcon.getContext())
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Drawable drawable = DrawableUtil.bitmap2drawable(resource);
                        // Tinted with gray2, the same colour used for the title and the button.
                        drawable = DrawableUtil.tintDrawable(drawable, Style.gray2);
                        ivIcon.setImageDrawable(drawable);
                    }
                });


        tvTitle.setText(obj.label);
        tvSubtitle.setText(obj.value);

        // Only "qq", "qq_group" and "tel" show the button, labelled from btn. INVISIBLE, unlike
        // GONE, keeps the button's space, so the row layout stays the same for "weixin" and
        // "mail".
        switch (obj.type) {
            case "qq":
                btn.setVisibility(View.VISIBLE);
                btn.setText(obj.btn);
                break;
            case "qq_group":
                btn.setVisibility(View.VISIBLE);
                btn.setText(obj.btn);
                break;
            case "tel":
                btn.setVisibility(View.VISIBLE);
                btn.setText(obj.btn);
                break;
            case "weixin":
                btn.setVisibility(View.INVISIBLE);
                break;
            case "mail":
                btn.setVisibility(View.INVISIBLE);
                break;
        }
    }


    /**
     * Appends the key to the URI as given and starts the intent. Returns true once it starts, or
     * false after showing an alert when no app handles it.
     */
    public boolean joinQQGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Alert.open("未安装手Q或安装的版本不支持");
            return false;
        }

    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in and does not place the call. For
     * example, tel "123456" gives the URI "tel:123456".
     */
    public void callPhone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        getContext().startActivity(intent);
    }
}
