/*
 * Generic RecyclerView adapter base that owns a private item list and offers replace, append,
 * remove-at and clear operations, each of which changes the list and then calls
 * notifyDataSetChanged so every row rebinds. Subclasses supply view holders and binding, and read
 * items through getData.
 */
package cn.net.eldatia.dratelix.base.units.download_downloading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<D, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final Context context;
    private List<D> data = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public D getData(int i) {
        return data.get(i);
    }

    /**
     * Returns the live backing list, not a copy, so edits made through it skip the change
     * notification.
     */
    public List<D> getList() {
        return data;
    }

    /**
     * Copies the elements into the owned list, so later changes to mData do not show here; a null
     * mData makes addAll throw.
     */
    public void setData(List<D> mData) {
        data.clear();
        data.addAll(mData);
        this.notifyDataSetChanged();
    }

    public void clearDataByIndex(int position) {
        // position must be within 0 to size-1, or remove throws IndexOutOfBoundsException.
        data.remove(position);
        this.notifyDataSetChanged();
    }

    public void clearAllData() {
        data.clear();
        this.notifyDataSetChanged();
    }

    public void appendData(List<D> mData) {
        data.addAll(mData);
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
