package cn.net.eldatia.dratelix.base.units.user_order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.units.user_order.model.UserOrderListBean;

import com.bumptech.glide.Glide;

import java.util.List;

/** 多件商品订单的横向商品图片列表 */
public class OrderGalleryAdapter extends RecyclerView.Adapter<OrderGalleryAdapter.ViewHolder> {
    private final Context context;
    /**
     * The caller's list is kept as it is, so changing it needs a notify call on this adapter.
     */
    private final List<UserOrderListBean.ProductsBean> list;
    private OnItemClickListener mItemClickListener;

    public OrderGalleryAdapter(Context context, List<UserOrderListBean.ProductsBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(context).load(list.get(position).getImg()).into(holder.iv);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it follows later moves. The listener has
                // to be set before the first click.
                mItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv;

        ViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}
