// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.callback;

import cn.woblog.android.downloader.domain.DownloadInfo;

public interface DownloadManager {
    void download(DownloadInfo downloadInfo);

    void pause(DownloadInfo downloadInfo);

    void resume(DownloadInfo downloadInfo);

    void remove(DownloadInfo downloadInfo);

    DownloadInfo getDownloadById(int id);
}
