/*
 * Binds one option row in a shopping-guide list. The constructor resolves the icon name to a
 * loadable string once and stores the currency prefix, so each row only fills in its data. setData
 * shows the currency followed by the amount as the title and the case name as the subtitle. The
 * icon, tinted with themeA1, is shown only for the case marked as default.
 */
package cn.net.eldatia.dratelix.base.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.model.ShoppingGuideCaseBean;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserQuestionSetSGHolder extends BaseViewHolder<ShoppingGuideCaseBean> {

    private final TextView tv_title;
    private final TextView tv_subtitle;
    private final ImageView iv_icon;
    private final String area_case_icon;
    private final String area_case_currency;

    public UserQuestionSetSGHolder(ViewGroup parent,String iconName,String area_case_currency) {
        super(parent, R.layout.item_user_quesiont_set_sg);
        // The icon is resolved once per holder, so every row built by the same caller shares the
        // same icon.
        area_case_icon = SkbApp.style.iconStr(iconName);
        this.area_case_currency = area_case_currency;
        tv_title = $(R.id.tv_title);
        tv_subtitle = $(R.id.tv_subtitle);
        iv_icon = $(R.id.iv_icon);
        tv_title.setTextColor(Style.gray1);
        tv_subtitle.setTextColor(Style.gray1);
    }

    @Override
    public void setData(ShoppingGuideCaseBean data) {
        super.setData(data);
        // The title is plain string concatenation. For example, a prefix "$" and an amount of 99
        // give "$99".
        tv_title.setText(area_case_currency + data.amount);
        tv_subtitle.setText(data.name);
        // Only the default case shows the icon. Other rows make it INVISIBLE, so it keeps its
        // space, and resetting it in both branches clears state left by a recycled row.
        if (data.defaultX) {
            iv_icon.setVisibility(View.VISIBLE);
            CommonUtil.bindImgWithColor(area_case_icon,Style.themeA1,iv_icon);
        }else {
            iv_icon.setVisibility(View.INVISIBLE);
        }


    }
}
