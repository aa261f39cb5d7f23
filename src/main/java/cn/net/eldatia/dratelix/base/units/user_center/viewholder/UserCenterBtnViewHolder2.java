/*
 * Binds a menu entry to a plain row with only a title and a bottom line, using the same container
 * colour, title style and line colour as the richer button row; only label and isEnd are read from
 * the bean.
 */
package cn.net.eldatia.dratelix.base.units.user_center.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_center.model.UserCenterBtnBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserCenterBtnViewHolder2 extends BaseViewHolder<UserCenterBtnBean> {
    private final LinearLayout ll_container;

    private final TextView tv_title;
    private final View underline;

    public UserCenterBtnViewHolder2(ViewGroup parent) {
        super(parent, R.layout.item_user_center_btn2);
        ll_container = $(R.id.ll_container);

        tv_title = $(R.id.tv_title);
        underline = $(R.id.underline);

        ll_container.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tv_title.setTextColor(Style.gray1);
        tv_title.setTextSize(SkbApp.style.fontsize(32, false));
    }

    @Override
    public void setData(UserCenterBtnBean bean) {
        // The underline appears only on the entry that ends its group and is removed from layout
        // on every other entry.
        if (bean.isEnd) {
            underline.setVisibility(View.VISIBLE);
        } else {
            underline.setVisibility(View.GONE);
        }

        tv_title.setText(bean.label);
    }
}
