package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 首页模块列表/宫格的基础适配器：一个布局，逐项绑定 */
public abstract class HomeListAdapter<T> extends BaseAdapter {

    protected final Context context;
    /**
     * Must not be null: getCount reads its size directly.
     */
    private final List<T> list;
    private final int layout;

    HomeListAdapter(Context context, List<T> list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached, so the item layout's own layout params
            // apply.
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
        }
        // Recycled rows are rebound every time, so bind must set every field it shows.
        bind(convertView, getItem(position));
        return convertView;
    }

    protected abstract void bind(View view, T item);

    /**
     * id must name a TextView in the row layout.
     */
    static void text(View view, int id, String text, int color) {
        TextView tv = (TextView) view.findViewById(id);
        tv.setText(text);
        tv.setTextColor(color);
    }
}
