/*
 * Supplies the tag views for a FlowLayout from a list of strings, one styled TextView per entry.
 */
package cn.net.eldatia.dratelix.base.units.exer_doexercise.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class PointqunAdapter extends TagAdapter<String> {
    private Context context;
    private List<String> datas;
    public PointqunAdapter(Context context, List<String> datas) {
        super(datas);
        this.context = context;
        this.datas = datas;

    }

    @Override
    public View getView(FlowLayout parent, int position, String data) {
        // A fresh TextView is made on every call rather than inflated, so size, colour and
        // background are all set here; the size passes 24 through the app style's fontsize
        // scaling.
        TextView textView = new TextView(context);
        textView.setTextSize(SkbApp.style.fontsize(24, false));
        textView.setTextColor(Style.gray1);
        textView.setBackgroundResource(R.drawable.tag_bg);
        textView.setText(data);
        return textView;
    }

}
