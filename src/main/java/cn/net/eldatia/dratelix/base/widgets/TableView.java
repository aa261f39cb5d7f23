package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列表格：每行 名称 | 内容
 */
public class TableView extends LinearLayout {
    private final List<String[]> contents = new ArrayList<>();

    public TableView(Context context) {
        this(context, null);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Returns this for chaining. Changes show only after refreshTable.
     */
    public TableView clearTableContents() {
        contents.clear();
        return this;
    }

    public TableView addContent(String name, String content) {
        contents.add(new String[]{name, content});
        return this;
    }

    /**
     * Rebuilds every row from the current contents; the old views are removed first.
     */
    public void refreshTable() {
        removeAllViews();
        int pad = DensityUtil.dp2px(getContext(), 8);
        for (String[] row : contents) {
            LinearLayout line = new LinearLayout(getContext());
            for (int i = 0; i < 2; i++) {
                TextView tv = new TextView(getContext());
                tv.setText(row[i]);
                tv.setTextColor(i == 0 ? Style.gray2 : Style.gray1);
                tv.setPadding(pad, pad, pad, pad);
                // Weights 1 and 3, so the name column takes a quarter of the width.
                line.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, i == 0 ? 1 : 3));
            }
            addView(line);
        }
    }
}
