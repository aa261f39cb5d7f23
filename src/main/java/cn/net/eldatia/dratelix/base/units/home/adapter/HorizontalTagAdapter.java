/*
 * A RecyclerView adapter that shows a row of menu entries, each an icon over a name, with every
 * cell given the same pixel width taken from the screen width. The width is fixed once in the
 * constructor from the list it receives. Each bind applies that width, the text style and a 38dp
 * icon size. Clicks on a cell are passed with the cell's position to the listener registered
 * through setOnItemClickLitener. setData swaps the list and redraws every row.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeMenuNewBean;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;
import cn.net.eldatia.dratelix.base.utils.ScreenUtils;

import com.squareup.picasso.Picasso;

import java.util.List;

public class HorizontalTagAdapter extends RecyclerView.Adapter<HorizontalTagAdapter.ViewHolder> {
    private List<HomeMenuNewBean> list;
    private LayoutInflater mInflater;
    private int itemWidth;
    private OnItemClickLitener mOnItemClickLitener;
    private Activity activity;
    private static final String TAG = "HorizontalTagAdapter";

    /**
     * The context is cast to Activity, so it must be one. With a 1080px screen, ish true gives
     * (int)(1080 / 5.5f) = 196 and ish false gives 216.
     */
    public HorizontalTagAdapter(Context context, List<HomeMenuNewBean> list, boolean ish) {
        this.activity = (Activity) context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
        int width = ScreenUtils.getScreenWidth();
        if (ish) {
            itemWidth = (int) (width / 5.5f);
        } else {
            itemWidth = width / 5;
        }
        // With five or fewer entries the width is always screen/5 whatever ish says, so five
        // entries at 216px fill 1080px; the 5.5 split only applies to more than five entries.
        itemWidth = this.list.size() > 5 ? itemWidth : width / 5;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated with no parent, so the layout params it ends up with are the ones
        // set during binding.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_grid_menu, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {

        final HomeMenuNewBean item = list.get(i);
        // New params are built on every bind so a recycled cell always gets the current itemWidth,
        // with wrap-content height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = itemWidth;
        viewHolder.ll_container.setLayoutParams(params);
        String tvName = item.getName();
        String icon = item.getIcon();
        viewHolder.mTextView.setText(tvName);
        viewHolder.mTextView.setTextColor(Style.gray1);
        // The text size comes from the app-wide style for a base value of 24, not from the layout.
        float fontsize = SkbApp.style.fontsize(24, false);
        viewHolder.mTextView.setTextSize(fontsize);

        // Picasso loads the icon URL into the image view asynchronously. The view is then fixed at
        // 38dp square, converted to pixels for the current density.
        Picasso.with(activity).load(icon).into(viewHolder.img_item);
        ViewGroup.LayoutParams params1 = viewHolder.img_item.getLayoutParams();
        params1.height = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        params1.width = DensityUtil.dp2px(activity.getApplicationContext(), 38);
        viewHolder.img_item.setLayoutParams(params1);
        // The listener captures the position passed to this bind, and the click covers the whole
        // container, not just the icon or text.
        viewHolder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, i);
            }
        });
    }

    /**
     * The given list is stored as is, not copied. itemWidth is not recomputed, so it keeps the
     * value from the constructor's list.
     */
    public void setData(List<HomeMenuNewBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<HomeMenuNewBean> getList() {
        return this.list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView img_item;
        public LinearLayout ll_container;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.text_item);
            img_item = (ImageView) view.findViewById(R.id.img_item);
            ll_container = (LinearLayout) view.findViewById(R.id.ll_container);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
