package cn.net.eldatia.dratelix.base.widgets.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** 分段滑块：取值 min..max，分 sectionCount 段 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private int min;
    private int max = 100;
    private int sectionCount = 100;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Maps a value in min..max to a section index: with min 50, max 150 and 4 sections, 100
        // becomes round(50 × 4 / 100) = 2. The min == max case avoids dividing by zero.
        super.setProgress(max == min ? 0 : Math.round((progress - min) * (float) sectionCount / (max - min)));
    }

    private int value() {
        // The inverse of setProgress: progress 3 in 50..150 with 4 sections gives 50 + round(3 ×
        // 100 / 4) = 125.
        return min + Math.round(getProgress() * (float) (max - min) / sectionCount);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            // Both the int and the float argument carry the same rounded value.
            listener.onProgressChanged(this, value(), value());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, action-up is always reported before finally.
        if (listener != null) {
            listener.getProgressOnActionUp(this, value(), value());
            listener.getProgressOnFinally(this, value(), value());
        }
    }

    public class ConfigBuilder {
        /**
         * The builder starts from the settings at the time it was created. The track colors start
         * at 0 (transparent) unless set.
         */
        private int bMin = min, bMax = max, bSections = sectionCount, track, secondTrack;

        public ConfigBuilder min(float v) {
            // The float is truncated toward zero: 2.9 becomes 2.
            bMin = (int) v;
            return this;
        }

        public ConfigBuilder max(float v) {
            bMax = (int) v;
            return this;
        }

        public ConfigBuilder sectionCount(int v) {
            // Keeping at least one section means value() never divides by zero.
            bSections = Math.max(1, v);
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            track = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            secondTrack = color;
            return this;
        }

        /**
         * Nothing changes until build. The progress already set is not rescaled to the new range.
         */
        public void build() {
            min = bMin;
            max = bMax;
            sectionCount = bSections;
            // Makes each progress step one section.
            setMax(sectionCount);
            setProgressBackgroundTintList(ColorStateList.valueOf(track));
            setProgressTintList(ColorStateList.valueOf(secondTrack));
            // Progress and thumb share the second track color. The background uses the track
            // color.
            setThumbTintList(ColorStateList.valueOf(secondTrack));
        }
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
