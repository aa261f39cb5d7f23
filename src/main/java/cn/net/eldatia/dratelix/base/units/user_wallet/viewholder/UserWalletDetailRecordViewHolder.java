/*
 * Binds one wallet record to a list row. The constructor inflates the row, finds the three text
 * views and sets their colours and font sizes once; setData then fills them for each bound record
 * and colours the amount by its sign.
 */
package cn.net.eldatia.dratelix.base.units.user_wallet.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_wallet.model.UserWalletDetailRecordBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserWalletDetailRecordViewHolder extends BaseViewHolder<UserWalletDetailRecordBean> {

    private final TextView tv_title;
    private final TextView tv_money;
    private final TextView tv_time;

    public UserWalletDetailRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_wallet_detail_record);

        // ll_container is needed only to set the row background, so it is kept as a local rather
        // than a field.
        LinearLayout ll_container = (LinearLayout)$(R.id.ll_container);
        tv_title = (TextView)$(R.id.tv_title);
        tv_money = (TextView)$(R.id.tv_money);
        tv_time = (TextView)$(R.id.tv_time);

        ll_container.setBackgroundColor(Style.white1);
        tv_title.setTextColor(Style.black1);
        tv_time.setTextColor(Style.gray2);

        //默认字体
        tv_title.setTextSize(SkbApp.style.fontsize(30, false));
        tv_money.setTextSize(SkbApp.style.fontsize(30, false));
        tv_time.setTextSize(SkbApp.style.fontsize(24, false));
    }

    @Override
    public void setData(UserWalletDetailRecordBean data) {
        tv_title.setText(data.description);

        // amount must be numeric text, because parseFloat throws on null or non-numeric values.
        // Example: "-12.5" shows as "-12.50" in red, "3" shows as "+3.00" in green, and zero takes
        // the green "+" branch.
        float mf = Float.parseFloat(data.amount);
        String ms = String.format("%.2f", mf).toString();
        if(mf < 0){
            tv_money.setText(""+ms);
            tv_money.setTextColor(Style.red1);
        }else {
            tv_money.setText("+" + ms);
            tv_money.setTextColor(Style.green1);
        }

        tv_time.setText(data.created);
    }

}
