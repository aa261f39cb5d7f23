// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.config;

public class Config {
    private int downloadThread = 2;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /** How many downloads run at once. */
    public void setDownloadThread(int downloadThread) {
        this.downloadThread = downloadThread;
    }

    /** Ignored: each download here uses one connection. */
    public void setEachDownloadThread(int eachDownloadThread) {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getDownloadThread() {
        return downloadThread;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
