package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** 按状态（正常、按下、不可用）设置文字、背景、描边颜色的按钮 */
public class StateButton extends AppCompatButton {

    private static final int[] PRESSED = {android.R.attr.state_pressed};
    private static final int[] UNABLE = {-android.R.attr.state_enabled};
    /**
     * Index 0 normal, 1 pressed, 2 unable, both here and in the stroke arrays.
     */
    private final GradientDrawable[] shapes = {new GradientDrawable(), new GradientDrawable(), new GradientDrawable()};
    private final int[] strokeWidth = {0, 0, 0};
    private final int[] strokeColor = {0, 0, 0};

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        StateListDrawable bg = new StateListDrawable();
        // StateListDrawable uses the first matching state. Pressed is checked before disabled, and
        // the empty set, added last, matches any state.
        bg.addState(PRESSED, shapes[1]);
        bg.addState(UNABLE, shapes[2]);
        bg.addState(new int[0], shapes[0]);
        setBackground(bg);
    }

    public void setStateTextColor(int normal, int pressed, int unable) {
        // Same order as the background: pressed, unable, then the empty default.
        setTextColor(new ColorStateList(new int[][]{PRESSED, UNABLE, {}}, new int[]{pressed, unable, normal}));
    }

    public void setStateBackgroundColor(int normal, int pressed, int unable) {
        shapes[0].setColor(normal);
        shapes[1].setColor(pressed);
        shapes[2].setColor(unable);
    }

    public void setStateStrokeColor(int normal, int pressed, int unable) {
        setStroke(strokeWidth, new int[]{normal, pressed, unable});
    }

    public void setStateStrokeWidth(int normal, int pressed, int unable) {
        setStroke(new int[]{normal, pressed, unable}, strokeColor);
    }

    /**
     * GradientDrawable sets stroke width and colour together, so the half not being changed is
     * kept and applied again. Width defaults to 0, so a colour alone shows nothing.
     */
    private void setStroke(int[] width, int[] color) {
        for (int i = 0; i < 3; i++) {
            strokeWidth[i] = width[i];
            strokeColor[i] = color[i];
            shapes[i].setStroke(width[i], color[i]);
        }
    }
}
