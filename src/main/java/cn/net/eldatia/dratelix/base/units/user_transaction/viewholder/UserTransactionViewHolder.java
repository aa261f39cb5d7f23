/*
 * Shows one UserTransactionAreaBean as a row with a label, an optional subtitle and an amount. The
 * font size comes from SkbApp.style, and the colours come from the bean or from the Style
 * constants. For coupon rows the amount text is picked from couponMoney, text1 or text2. A tap on
 * the amount calls the OnItemCouponListener given through setOnItemCouponListener, so that
 * listener must be set before the amount is tapped.
 */
package cn.net.eldatia.dratelix.base.units.user_transaction.viewholder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_transaction.model.UserTransactionAreaBean;

import com.alibaba.fastjson.JSONArray;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class UserTransactionViewHolder extends BaseViewHolder<UserTransactionAreaBean> {
    private final TextView tv_label;
    private final TextView tv_subtitle;
    private final TextView tv_amount;
    private OnItemCouponListener mItemCouponListener;
    private JSONArray dataArray;

    public UserTransactionViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_transaction);

        tv_label             = $(R.id.tv_label);
        tv_subtitle          = $(R.id.tv_subtitle);
        tv_amount            = $(R.id.tv_amount);

        // The one size from SkbApp.style.fontsize(28, false) is given to all three text views, so
        // the whole row reads at the same size.
        float fs = SkbApp.style.fontsize(28,false);
        tv_label.setTextSize(fs);
        tv_subtitle.setTextSize(fs);
        tv_amount.setTextSize(fs);

        dataArray = Pdu.dp.getJsonArray("p.user.coupon");
    }

    @Override
    public void setData(final UserTransactionAreaBean data) {
        tv_label.setText(data.label);
        // A new listener is set on every bind because holders are reused for other rows; it passes
        // an empty string as the detail argument.
        tv_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开优惠券
                mItemCouponListener.onItemDisc("");
            }
        });
        // INVISIBLE rather than GONE keeps the subtitle's space, so rows with and without a
        // subtitle keep the same layout.
        if (data.subtitle != null) {
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText(data.subtitle);
        } else {
            tv_subtitle.setVisibility(View.INVISIBLE);
        }
        if (data.color != null) {
            // data.color is passed through Pdu.dp.str first, and the result is parsed as a colour
            // string such as #RRGGBB; Color.parseColor throws IllegalArgumentException on text it
            // can't parse.
            int color = Color.parseColor(Pdu.dp.str(data.color));
            tv_amount.setTextColor(color);
            // The label turns red only when the parsed colour equals Style.red1 exactly; any other
            // colour leaves it gray1.
            if (Style.red1 == color)
                tv_label.setTextColor(Style.red1);
            else
                tv_label.setTextColor(Style.gray1);
        } else {
            tv_amount.setTextColor(Style.black1);
            tv_label.setTextColor(Style.gray1);
        }

        // For coupon rows a non-empty couponMoney wins. If couponMoney is empty, canCoupon picks
        // text2; otherwise text1 is shown in black1, which overrides the colour set above. For
        // example, couponMoney "" with canCoupon false shows text1 in black1.
        if (data.type.equals("coupon")) {
            if (data.couponMoney.equals("")) {
                if (data.canCoupon) {
                    tv_amount.setText(data.text2);
                } else {
                    tv_amount.setText(data.text1);
                    tv_amount.setTextColor(Style.black1);
                }
            } else {
                tv_amount.setText(data.couponMoney);
            }

        }else {
            // Non-coupon rows always show amount in black1, whatever data.color set above.
            tv_amount.setText(data.amount);
            tv_amount.setTextColor(Style.black1);
        }


    }


    public void setOnItemCouponListener(OnItemCouponListener l) {
        mItemCouponListener = l;
    }
    public interface OnItemCouponListener{
        void onItemDisc(String  detail_imgUrl);
    }
}
