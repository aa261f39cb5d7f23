// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.exception.DownloadException;

/** Told on the main thread of each status change of a download. */
public interface DownloadListener {
    void onStart();

    void onWaited();

    void onPaused();

    void onDownloading(long progress, long size);

    void onRemoved();

    void onDownloadSuccess();

    void onDownloadFailed(DownloadException e);
}
