// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader.domain;

import cn.woblog.android.downloader.callback.DownloadListener;

public class DownloadInfo {
    public static final int STATUS_NONE = 0;
    public static final int STATUS_PREPARE_DOWNLOAD = 1;
    public static final int STATUS_DOWNLOADING = 2;
    public static final int STATUS_WAIT = 3;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_COMPLETED = 5;
    public static final int STATUS_ERROR = 6;
    public static final int STATUS_REMOVED = 7;

    private final String url;
    private final String path;
    private final int folder;
    private volatile int status;
    private volatile long progress;
    private volatile long size;
    private volatile DownloadListener listener;

    private DownloadInfo(Builder builder) {
        url = builder.url;
        path = builder.path;
        folder = builder.folder;
    }

    /** The folder given to the builder, else the URL's hash code. */
    public int getId() {
        return folder != 0 ? folder : url.hashCode();
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getFolder() {
        return folder;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public DownloadListener getDownloadListener() {
        return listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private String url;
        private String path;
        private int folder;

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setFolder(int folder) {
            this.folder = folder;
            return this;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public DownloadInfo build() {
            return new DownloadInfo(this);
        }
    }
}
