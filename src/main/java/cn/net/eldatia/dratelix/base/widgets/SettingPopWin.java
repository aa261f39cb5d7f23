/*
 * Shows a full-width bottom popup that lets the user pick a font size on a stepped slider and
 * switch between day and night mode. The constructor first reads the icon URLs and the slider
 * range from a dynamic config list, then inflates and styles the views, sets up the slider, and
 * restores the saved mode from the "config" preferences. It finishes by setting the popup's size,
 * focus, background and animation. The final slider value is passed to
 * OnSettingPopWinListener.onStopTrackingTouch, and mode clicks go to onDarkSelected.
 * setOnSettingPopWinListener must be called before either mode container can be clicked, because
 * onClick calls the listener directly.
 */
package cn.net.eldatia.dratelix.base.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.net.dratelix.pdu.Pdu;
import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.SkbApp;
import cn.net.eldatia.dratelix.base.pdu.utils.Style;
import cn.net.eldatia.dratelix.base.utils.CommonUtil;
import cn.net.eldatia.dratelix.base.utils.JsonUtil;
import cn.net.eldatia.dratelix.base.utils.LogUtil;
import cn.net.eldatia.dratelix.base.widgets.seekbar.BubbleSeekBar;

import com.alibaba.fastjson.JSONArray;

/**
 * 设置弹窗
 */

public class SettingPopWin extends PopupWindow implements View.OnClickListener {

    private TextView tvSetting;
    private TextView tvSmall;
    private BubbleSeekBar sbFontLine;
    private TextView tvBig;
    private TextView tvSmallA;
    private TextView tvBigA;
    private TextView tvNightMode;
    private TextView tvDayMode;
    private LinearLayout llNightContainer;
    private LinearLayout llDayContainer;
    private ImageView ivNightMode;
    private ImageView ivDayMode;

    private OnSettingPopWinListener onSettingPopWinListener;
    private Context mContext;
    private View view;

    /**
     * Taken from the first and last entries of the config font-size list; all three stay 0 when
     * that list is missing or empty.
     */
    private int seekBarMin,seekBarMax;
    private int sectionCount;
    private String nightmodeActiveUrl,daymodeUrl,daymodeActiveUrl,nightmodeUrl;

    private boolean isDark;//是否为夜晚模式

    private LinearLayout popLayout;
    private final View underline;
    /**
     * Last progress sent to the listener; it starts at -1 so the first non-negative final value is
     * always reported.
     */
    private int tempProgress = -1;

    public SettingPopWin(Context context) {
        // Must run before the icons are bound and before the slider is built, since both read the
        // URLs and range it fills in.
        initData();
        mContext = context;
        view = LayoutInflater.from(context).inflate(R.layout.exer_setting, null);
        sbFontLine = (BubbleSeekBar) view.findViewById(R.id.sb_font_line);
        tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(this);
        tvSmall = (TextView) view.findViewById(R.id.tv_small);
        tvBig = (TextView) view.findViewById(R.id.tv_big);
        tvSmallA = (TextView) view.findViewById(R.id.tv_small_a);
        tvBigA = (TextView) view.findViewById(R.id.tv_big_a);
        tvNightMode = (TextView) view.findViewById(R.id.tv_night_mode);
        tvDayMode = (TextView) view.findViewById(R.id.tv_day_mode);
        ivNightMode = (ImageView) view.findViewById(R.id.iv_night_mode);
        ivDayMode = (ImageView) view.findViewById(R.id.iv_day_mode);
        llDayContainer = (LinearLayout) view.findViewById(R.id.ll_day_container);
        llDayContainer.setOnClickListener(this);
        llNightContainer = (LinearLayout) view.findViewById(R.id.ll_night_container);
        llNightContainer.setOnClickListener(this);
        popLayout = (LinearLayout) view.findViewById(R.id.pop_layout);
        underline = view.findViewById(R.id.underline);

        // Runs after every findViewById above, because it colours those views.
        bindColor();

        // Each label size comes from a base value passed through Style.fontsize, so labels scale
        // with the app's font setting.
        tvSmall.setTextSize(SkbApp.style.fontsize(24,false));
        tvSetting.setTextSize(SkbApp.style.fontsize(28,false));
        tvSmallA.setTextSize(SkbApp.style.fontsize(30,false));
        tvBigA.setTextSize(SkbApp.style.fontsize(40,false));
        tvNightMode.setTextSize(SkbApp.style.fontsize(28,false));
        tvBig.setTextSize(SkbApp.style.fontsize(24,false));
        tvDayMode.setTextSize(SkbApp.style.fontsize(28,false));

        sbFontLine.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                LogUtil.e("onProgressChanged,progress="+progress);
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                LogUtil.e("getProgressOnActionUp,progress="+progress);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                // The slider can report the same final value more than once, so only a changed
                // value reaches the listener.
                if(tempProgress == progress)//防止值没变却重复计算
                    return;
                // A missing listener is skipped, but tempProgress is still updated, so that same
                // value will not be sent later either.
                if (onSettingPopWinListener != null)
                    onSettingPopWinListener.onStopTrackingTouch(progress);
                tempProgress = progress;
                LogUtil.e("getProgressOnFinally,progress="+progress);
            }
        });
        // Example: a list of [12, 14, 16, 18] gives min 12, max 18 and 3 sections, so the slider
        // has 4 stops.
        sbFontLine.getConfigBuilder()
                .min(seekBarMin)
                .max(seekBarMax)
                .sectionCount(sectionCount)
                .trackColor(Style.gray2)
                .secondTrackColor(Style.themeA1)
                .build();
        // 获取夜晚与日间模式状态
        SharedPreferences spfs = mContext.getSharedPreferences("config", 0);
        isDark = spfs.getBoolean("isDark", false);
        // The container for the current mode is disabled so that its click is not delivered and
        // only the other mode can be chosen; the active icon gets the theme colour and the other
        // is grey.
        if (isDark){//夜晚模式
            llNightContainer.setEnabled(false);
            llDayContainer.setEnabled(true);
            CommonUtil.bindImgWithColor(daymodeUrl, Style.gray2, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeActiveUrl, Style.themeA1, ivNightMode);
        }else {
            llNightContainer.setEnabled(true);
            llDayContainer.setEnabled(false);
            CommonUtil.bindImgWithColor(daymodeActiveUrl, Style.themeA1, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeUrl, Style.gray2, ivNightMode);
        }

        // 点击弹窗内容以上的区域时关闭弹窗；设置弹窗的View、高、宽、焦点、半透明背景及动画效果
        setOutsideTouchable(true);
        // Compares the touch y in the root view with popLayout's top. A release above the panel
        // dismisses the popup, and returning true consumes every touch on the root view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popLayout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && y < height) {
                    dismiss();
                }
                return true;
            }
        });
        this.setContentView(view);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true); // 是否具有获取焦点的能力
        this.setBackgroundDrawable(new ColorDrawable(0x80000000)); // 半透明
        this.setAnimationStyle(R.style.setting_anim);
    }

    private void bindColor() {
        popLayout.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tvSetting.setTextColor(Style.gray2);
        tvSmall.setTextColor(Style.gray2);
        tvBig.setTextColor(Style.gray2);
        tvSmallA.setTextColor(Style.black1);
        tvBigA.setTextColor(Style.black1);
        tvNightMode.setTextColor(Style.gray2);
        tvDayMode.setTextColor(Style.gray2);
    }

    /**
     * Reads the four day/night icon URLs and the slider range; the constructor calls this before
     * any view exists.
     */
    private void initData() {
        nightmodeActiveUrl = SkbApp.style.icon("nightmode_active");
        daymodeUrl = SkbApp.style.icon("daymode");
        daymodeActiveUrl = SkbApp.style.icon("daymode_active");
        nightmodeUrl = SkbApp.style.icon("nightmode");
        // The "android" array of the font-size config; a missing key gives null, which the check
        // below handles.
        JSONArray array = JsonUtil.toJSONObject(Pdu.dp.get("c.style.dynamicfontsize_list")).getJSONArray("android");
        if(array != null && array.size() > 0){
            seekBarMin = array.getIntValue(0);
            // The gaps between n list entries make n - 1 sections; for example, 5 entries give
            // sectionCount 4 and take the max from index 4.
            sectionCount = array.size() - 1;
            seekBarMax = array.getIntValue(sectionCount);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both branches set the same enabled and icon state that the constructor chooses from
        // isDark, then report the new mode to the listener.
        if (id == R.id.ll_day_container) {//日间模式
            sbFontLine.invalidate();
            isDark = false;
            llNightContainer.setEnabled(true);
            llDayContainer.setEnabled(false);
            CommonUtil.bindImgWithColor(daymodeActiveUrl, Style.themeA1, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeUrl, Style.gray2, ivNightMode);
            // This choice is not written back to the "config" preferences here, so the next popup
            // reads whatever value is saved there.
            onSettingPopWinListener.onDarkSelected(isDark);
        } else if (id == R.id.ll_night_container) {//夜晚模式
            sbFontLine.invalidate();
            isDark = true;
            llNightContainer.setEnabled(false);
            llDayContainer.setEnabled(true);
            CommonUtil.bindImgWithColor(daymodeUrl, Style.gray2, ivDayMode);
            CommonUtil.bindImgWithColor(nightmodeActiveUrl, Style.themeA1, ivNightMode);
            onSettingPopWinListener.onDarkSelected(isDark);
        }
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one.
     */
    public void setOnSettingPopWinListener(OnSettingPopWinListener onSettingPopWinListener) {
        this.onSettingPopWinListener = onSettingPopWinListener;
    }

    /**
     * 设置弹窗回调监听接口
     */
    public interface OnSettingPopWinListener{
        /**
         * Called with true when night mode is picked and false when day mode is picked.
         */
        void onDarkSelected(boolean isDark);
        /**
         * Gets the settled slider value within [seekBarMin, seekBarMax], only when it differs from
         * the last value sent.
         */
        void onStopTrackingTouch(int progress);
    }
    /**
     * 设置字体调整滑块的位置
     */
    public void setFontLineProgress(int index){
        // Clamps the index to the configured range. With min 12 and max 18, an index of 20 becomes
        // 18 and 8 becomes 12; if the config list was missing, every index becomes 0.
        if(sbFontLine!=null){
            if(index < seekBarMin) index = seekBarMin;
            if(index > seekBarMax) index = seekBarMax;
            sbFontLine.setProgress(index);
        }
    }

}
