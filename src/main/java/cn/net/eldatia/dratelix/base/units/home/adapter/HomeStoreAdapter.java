/*
 * A RecyclerView adapter that shows store products from HomeCourseBean items, with a Glide-loaded
 * image, a name and a price. Each bind sets the colours and the texts, then attaches a click
 * handler on the row container that reports the view and the position to one OnItemClickListener.
 */
package cn.net.eldatia.dratelix.base.units.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.units.home.model.HomeCourseBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class HomeStoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<HomeCourseBean> list;

    public HomeStoreAdapter(Context context, List<HomeCourseBean> list) {
        this.mContext = context;
        this.list = list;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false keeps the row's layout params without adding the
        // view to the parent. The RecyclerView attaches it later.
        View vHolder = mLayoutInflater.inflate(
                R.layout.item_home_blocks_store, parent, false
        );

        return new ListViewHolder(vHolder);
    }

    /**
     * Overwritten on every bind, so it refers to the last bound row only.
     */
    ListViewHolder holder;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates ListViewHolder.
        this.holder = (ListViewHolder) holder;
        this.holder.tvPrice.setTextColor(Style.gray2);
        this.holder.tvName.setTextColor(Style.black1);
        // Glide loads the image asynchronously into iv for the img address or resource.
        Glide.with(mContext).load(list.get(position).img).into(this.holder.iv);
        this.holder.tvName.setText(list.get(position).name);
        this.holder.tvPrice.setText(list.get(position).price);
        // The handler captures the position from bind time and calls mItemClickListener without a
        // null check, so setOnItemClickListener must be called before any click.
        this.holder.llView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, but onBindViewHolder still needs a non-null list.
        if (list != null) {
            return list.size();
        } else {
            return 0;
        }
    }

    private OnItemClickListener mItemClickListener;

    class ListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.ll_view)
        LinearLayout llView;

        public ListViewHolder(View rootView) {
            super(rootView);
            ButterKnife.bind(this, rootView);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
