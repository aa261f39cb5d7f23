// Stand-in for EasyRecyclerView (com.jude:easyrecyclerview:4.4.2): not served by any registry; only the members the app calls.
package com.jude.easyrecyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The given space around the data items of a vertical list (the app uses it with LinearLayoutManager only). */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int[] p = DividerDecoration.dataPosition(view, parent);
        if (p[0] >= 0 && p[0] < p[1]) {
            outRect.set(space, p[0] == 0 ? space : 0, space, space);
        }
    }
}
