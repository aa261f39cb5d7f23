/*
 * Plays one on-demand video full screen from the address passed in the "url" intent extra.
 * initData stores the url, initView binds the views, points both back controls at finish and sets
 * the player to non-live mode, and doBusiness starts playback with the control bar hidden.
 * doBusiness therefore depends on the url and the initialised player from the two earlier steps.
 * Rotation, volume keys, back presses and destruction are passed to the player so it can handle
 * its own full-screen state and resources.
 */
package cn.net.eldatia.dratelix.base.units.user_course_vod.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.net.eldatia.dratelix.base.R;
import cn.net.eldatia.dratelix.base.ui.base.BaseActivity;
import com.jaeger.library.StatusBarUtil;

import com.dl7.player.media.IjkPlayerView;

public class ExerVideoActivity extends BaseActivity {

    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * getStringExtra returns null when the extra is absent, so url can be null despite this empty
     * default.
     */
    String url = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
    }

    @Override
    protected void setStatusBar() {
        // Sets the status bar to the black1 colour resource instead of the base activity's colour.
        StatusBarUtil.setColor(ExerVideoActivity.this, ContextCompat.getColor(ExerVideoActivity.this, R.color.black1));// 设置状态栏颜色
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // The binding must happen before the listeners below, otherwise mPlayerView and iv_back
        // are still null.
        ButterKnife.bind(this, contentView);
        // The player's own back control and the separate iv_back icon both close the activity.
        mPlayerView.setBackListener(new IjkPlayerView.BackListener() {
            @Override
            public void back() {
                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // isLive(false) puts the player in non-live mode for this recorded video.
        mPlayerView.init().isLive(false)
                .setMediaQuality(1);
    }

    @Override
    public void doBusiness() {
        // The title is empty, and the url goes in as the third source argument with the other
        // arguments null.
        mPlayerView.setTitle("")
                .setVideoSource(null, null, url, null, null).start();
        // The control bar is hidden after start is called.
        mPlayerView._setControlBarVisible(false);
    }

    @Override
    public void onConstructUnitData(String construct, boolean animat, String constructParam) {

    }

    @Override
    public void reload(String unitDataUpdatdPack) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the player so it can update its layout on rotation.
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 播放器全屏/小屏切换时处理Key事件
        if (mPlayerView.handleVolumeKey(keyCode)) {
            // When the player has used the volume key, returning true stops the default key
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onBackPressed() {
        // 播放器全屏/小屏时，返回键退出全屏/小屏
        if (mPlayerView.onBackPressed()) {
            // If the player handled back, for example by leaving full screen or small screen, the
            // activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放播放器资源
        mPlayerView.onDestroy();
    }

    @Override
    public int bindLayout() {
        // Supplies the layout that BaseActivity inflates and passes to initView as contentView.
        return R.layout.activity_exer_video;
    }
}
