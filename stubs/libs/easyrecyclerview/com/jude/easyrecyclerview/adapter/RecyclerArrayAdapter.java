// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview:4.4.2): not served by any registry; only the members the app calls.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<ItemView> headers = new ArrayList<>();
    private final List<T> objects = new ArrayList<>();
    private final Context context;
    private OnItemClickListener clickListener;
    private OnLoadMoreListener moreListener;
    private int moreRes;
    private int noMoreRes;
    /** Layout of the footer row shown after the data, 0 for none. */
    private int footer;
    private boolean loading;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    public void addAll(Collection<? extends T> collection) {
        objects.addAll(collection);
        setFooter(collection.isEmpty() || moreListener == null ? noMoreRes : moreRes);
    }

    public void clear() {
        objects.clear();
        setFooter(0);
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    public int getCount() {
        return objects.size();
    }

    public int getPosition(T item) {
        return objects.indexOf(item);
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreRes = layoutRes;
        moreListener = listener;
        if (!objects.isEmpty()) {
            setFooter(moreRes);
        }
    }

    public void setNoMore(int layoutRes) {
        noMoreRes = layoutRes;
    }

    public void pauseMore() {
        setFooter(0);
    }

    public void stopMore() {
        setFooter(noMoreRes);
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    private void setFooter(int layoutRes) {
        footer = layoutRes;
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (footer != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return headers.get(position).hashCode();
        }
        position -= headers.size();
        return position < objects.size() ? getViewType(position) : footer;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (footer != 0 && viewType == footer) {
            return new BaseViewHolder<Object>(parent, footer) { };
        }
        for (ItemView header : headers) {
            if (header.hashCode() == viewType) {
                return new BaseViewHolder<Object>(header.onCreateView(parent)) { };
            }
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.owner = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        position -= headers.size();
        if (position < objects.size()) {
            if (clickListener != null) {
                holder.itemView.setOnClickListener(v -> clickListener.onItemClick(holder.getDataPosition()));
            }
            holder.setData(objects.get(position));
        } else if (footer == moreRes && moreListener != null && !loading) {
            loading = true;
            holder.itemView.post(moreListener::onLoadMore);
        }
    }
}
