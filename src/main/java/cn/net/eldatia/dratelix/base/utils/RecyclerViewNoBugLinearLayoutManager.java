package cn.net.eldatia.dratelix.base.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/** LinearLayoutManager 在数据变化后布局时偶发的 IndexOutOfBoundsException（Inconsistency detected）被吞掉 */
public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("RecyclerViewNoBugLinearLayoutManager: " + e.getMessage());
        }
    }
}
