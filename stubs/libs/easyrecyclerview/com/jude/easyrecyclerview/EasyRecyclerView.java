// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview:4.4.2): not served by any registry; only the members the app calls.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refresh;
    private final RecyclerView recycler;
    private View empty;

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recycler = new RecyclerView(context);
        refresh = new SwipeRefreshLayout(context);
        refresh.setEnabled(false);
        refresh.addView(recycler, -1, -1);
        addView(refresh, -1, -1);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recycler.setLayoutManager(manager);
    }

    public void setAdapter(final RecyclerView.Adapter adapter) {
        recycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                int count = adapter instanceof RecyclerArrayAdapter
                        ? ((RecyclerArrayAdapter<?>) adapter).getCount() : adapter.getItemCount();
                show(count == 0);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                onChanged();
            }
        });
        show(false);
    }

    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        // No progress view is shown here, unlike EasyRecyclerView, which shows one until the
        // adapter's data first arrives.
        setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recycler.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recycler.setItemAnimator(animator);
    }

    public void addOnItemTouchListener(RecyclerView.OnItemTouchListener listener) {
        recycler.addOnItemTouchListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refresh.setEnabled(true);
        refresh.setOnRefreshListener(listener);
    }

    public void setRefreshing(final boolean refreshing) {
        refresh.post(() -> refresh.setRefreshing(refreshing));
    }

    public void setEmptyView(View view) {
        if (empty != null) {
            removeView(empty);
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        empty = view;
        view.setVisibility(GONE);
        addView(view);
    }

    public void showEmpty() {
        show(true);
    }

    private void show(boolean showEmpty) {
        showEmpty &= empty != null;
        refresh.setRefreshing(false);
        recycler.setVisibility(showEmpty ? INVISIBLE : VISIBLE);
        if (empty != null) {
            empty.setVisibility(showEmpty ? VISIBLE : GONE);
        }
    }
}
