// Stand-in for FlowLayout (com.zhy:flowlayout-lib:1.0.3): not served by any registry; only the members the app calls.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    final List<T> data;
    final Set<Integer> preChecked = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public TagAdapter(T[] data) {
        this(Arrays.asList(data));
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    View view(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    public void setSelectedList(int... positions) {
        preChecked.clear();
        for (int position : positions) {
            preChecked.add(position);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.build();
        }
    }
}
