/*
 * Binds one selectable area row in a list. The label text comes from the bean, and the bean's
 * selected flag picks the colour pair: theme-coloured text on a grey background when selected,
 * plain grey text on white otherwise.
 */
package cn.net.eldatia.dratelix.base.units.user_area.viewholder;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.user_area.model.AreaListBean;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AreaViewHolder1 extends BaseViewHolder<AreaListBean> {
    private TextView tv_area_1;

    public AreaViewHolder1(ViewGroup parent) {
        super(parent, R.layout.item_area_1);
        tv_area_1 = $(R.id.tv_area_1);
        // Font size is set once, when the holder is created, so each rebind in setData only
        // changes the text and colours.
        tv_area_1.setTextSize(SkbApp.style.fontsize(28,false));
    }

    @Override
    public void setData(AreaListBean data) {
        Log.i("ViewHolder","position"+getDataPosition());
        tv_area_1.setText(data.label);
        if (data.isSelected) {
            tv_area_1.setTextColor(Style.themeA1);
            tv_area_1.setBackgroundColor(Style.gray5);
        }else {
            tv_area_1.setTextColor(Style.gray1);
            tv_area_1.setBackgroundColor(Style.white1);
        }
    }



}
