// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.exception;

public class DownloadException extends RuntimeException {
    public DownloadException(Throwable cause) {
        super(cause);
    }
}
