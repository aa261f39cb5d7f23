// Stand-in for the IjkPlayerView fork (com.dl7.player:player), not served: no video is decoded; it keeps the source,
// position and state the app sets and reads, shows the title, and reports rendering start when it starts playing.
package com.dl7.player.media;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerView extends FrameLayout implements IMediaPlayer {
    private final TextView title;
    private String source;
    private int position;
    private boolean playing;
    private boolean rendered;
    private boolean live;
    private boolean localVideo;
    private OnInfoListener infoListener;

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        addView(title);
    }

    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView isLive(boolean live) {
        this.live = live;
        return this;
    }

    public IjkPlayerView isLocalVideo(boolean localVideo) {
        this.localVideo = localVideo;
        return this;
    }

    public IjkPlayerView setMediaQuality(int quality) {
        return this;
    }

    public IjkPlayerView setTitle(String text) {
        title.setText(text);
        return this;
    }

    /** As the library: the first source given is the one played. */
    public IjkPlayerView setVideoSource(String smooth, String medium, String high, String superHigh, String bd) {
        for (String s : new String[]{smooth, medium, high, superHigh, bd}) {
            if (s != null) {
                return setVideoPath(s);
            }
        }
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        source = path;
        position = 0;
        rendered = false;
        return this;
    }

    /** Plays the source; its first frame is reported to the info listener as rendering start. */
    public void start() {
        playing = source != null;
        if (!playing || rendered) {
            return;
        }
        rendered = true;
        post(new Runnable() {
            @Override
            public void run() {
                if (infoListener != null) {
                    infoListener.onInfo(IjkPlayerView.this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
                }
            }
        });
    }

    public void reset() {
        playing = false;
        rendered = false;
        localVideo = false;
        position = 0;
    }

    public void seekTo(int ms) {
        position = ms;
    }

    /**
     * The position changes only by seekTo or a new source and never advances while playing, unlike
     * the library's player.
     */
    public int getCurPosition() {
        return position;
    }

    public void onPause() {
        playing = false;
    }

    public void onResume() {
    }

    public int onDestroy() {
        playing = false;
        return 0;
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public boolean handleVolumeKey(int keyCode) {
        return false;
    }

    /** No full screen here, so the back key is never taken. */
    public boolean onBackPressed() {
        return false;
    }

    public void _setControlBarVisible(boolean visible) {
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setBackListener(BackListener listener) {
    }

    public interface BackListener {
        void back();
    }
}
