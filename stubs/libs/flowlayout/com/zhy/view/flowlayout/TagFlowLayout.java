// Stand-in for FlowLayout (com.zhy:flowlayout-lib:1.0.3): not served by any registry; only the members the app calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

/** The views of a TagAdapter in a FlowLayout; a click toggles a tag in the selected set (app:max_select caps it). */
public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private final int maxSelect;
    private TagAdapter<?> adapter;
    private OnTagClickListener listener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        String ns = "http://schemas.android.com/apk/res-auto";
        maxSelect = attrs == null ? -1 : attrs.getAttributeIntValue(ns, "max_select", -1);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        build();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void build() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.data.size(); i++) {
            View view = adapter.view(this, i);
            final TagView tag = new TagView(getContext());
            LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                int margin = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                MarginLayoutParams mlp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                mlp.setMargins(margin, margin, margin, margin);
                lp = mlp;
            }
            view.setDuplicateParentStateEnabled(true);
            view.setClickable(false);
            tag.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(tag, lp);
            if (adapter.preChecked.contains(i)) {
                select(tag, i);
            }
            final int position = i;
            tag.setOnClickListener(v -> {
                select(tag, position);
                if (listener != null) {
                    listener.onTagClick(tag, position, this);
                }
            });
        }
    }

    private void select(TagView tag, int position) {
        if (tag.isChecked()) {
            tag.setChecked(false);
            selected.remove(position);
            return;
        }
        if (maxSelect == 1 && selected.size() == 1) {
            ((TagView) getChildAt(selected.iterator().next())).setChecked(false);
            selected.clear();
        }
        if (maxSelect <= 0 || selected.size() < maxSelect) {
            tag.setChecked(true);
            selected.add(position);
        }
    }

    /** Holds one tag view, which takes its checked state (duplicateParentState), e.g. for a checked text color. */
    private static class TagView extends FrameLayout implements Checkable {
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, new int[] {android.R.attr.state_checked}) : state;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
