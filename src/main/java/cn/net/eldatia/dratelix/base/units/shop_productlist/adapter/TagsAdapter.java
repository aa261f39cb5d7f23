/*
 * Supplies a TextView for each string in a FlowLayout tag list. Each view is inflated from
 * item_product_flow_tv and styled with a gray text color and the app style's size for 28.
 */
package cn.net.eldatia.dratelix.base.units.shop_productlist.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 标签流布局适配器
 *
 */
public class TagsAdapter extends TagAdapter<String> {
    GradientDrawable gd;
    Context context;
    int sp28;
    public TagsAdapter(List<String> datas,Context context) {
        super(datas);
        this.context=context;
        gd=  new GradientDrawable();
        gd.setColor(Style.gray4);
        gd.setCornerRadius(60);
        sp28 = SkbApp.style.fontsize(28, false);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // With no parent given, the layout root's layout_ attributes are dropped, because they
        // need a parent to be resolved.
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_product_flow_tv, null);
        tv.setTextColor(Style.gray2);
        tv.setTextSize(sp28);
        tv.setText(s);
        return tv;
    }
}
