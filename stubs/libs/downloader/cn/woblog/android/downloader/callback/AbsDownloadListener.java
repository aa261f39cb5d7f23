// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.callback;

import java.lang.ref.SoftReference;

public abstract class AbsDownloadListener implements DownloadListener {
    private final SoftReference<Object> userTag;

    public AbsDownloadListener(SoftReference<Object> userTag) {
        this.userTag = userTag;
    }

    public SoftReference<Object> getUserTag() {
        return userTag;
    }
}
