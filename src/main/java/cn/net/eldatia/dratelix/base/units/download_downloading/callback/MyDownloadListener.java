package cn.net.eldatia.dratelix.base.units.download_downloading.callback;

import cn.woblog.android.downloader.callback.AbsDownloadListener;
import cn.woblog.android.downloader.exception.DownloadException;

import java.lang.ref.SoftReference;

/** 下载状态每次变化都调用onRefresh */
public abstract class MyDownloadListener extends AbsDownloadListener {

    public MyDownloadListener(SoftReference<Object> userTag) {
        super(userTag);
    }

    public abstract void onRefresh();

    @Override
    public void onStart() {
        // Every state change, including failure and removal, goes to onRefresh. Redraw from the
        // current task state, since no event data is passed on.
        onRefresh();
    }

    @Override
    public void onWaited() {
        onRefresh();
    }

    @Override
    public void onPaused() {
        onRefresh();
    }

    @Override
    public void onDownloading(long progress, long size) {
        // Called on every progress tick, and progress and size are dropped, so onRefresh should be
        // cheap.
        onRefresh();
    }

    @Override
    public void onRemoved() {
        onRefresh();
    }

    @Override
    public void onDownloadSuccess() {
        onRefresh();
    }

    @Override
    public void onDownloadFailed(DownloadException e) {
        onRefresh();
    }
}
