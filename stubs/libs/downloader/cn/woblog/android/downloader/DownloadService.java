// Stand-in for AndroidDownloader fork (cn.woblog.android:downloader:1.0.x): not served by any registry; only the members the app calls.
package cn.woblog.android.downloader;

import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_COMPLETED;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_DOWNLOADING;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_ERROR;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_PAUSED;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_PREPARE_DOWNLOAD;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_REMOVED;
import static cn.woblog.android.downloader.domain.DownloadInfo.STATUS_WAIT;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import cn.woblog.android.downloader.callback.DownloadListener;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.config.Config;
import cn.woblog.android.downloader.domain.DownloadInfo;
import cn.woblog.android.downloader.exception.DownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends Service {
    private static Downloads manager;

    public static DownloadManager getDownloadManager(Context context) {
        return getDownloadManager(context, new Config());
    }

    /** The one manager of the app; the config of the first call counts. */
    public static synchronized DownloadManager getDownloadManager(Context context, Config config) {
        if (manager == null || manager.app != context.getApplicationContext()) {
            manager = new Downloads(config, context.getApplicationContext());
        }
        return manager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Downloads each URL to its path with HttpURLConnection (a paused one goes on where its file ends). As the library
     * keeps its downloads in a database, they are kept in the app's preferences and found again after a new start
     * (paused, as a download does not go on in a new process).
     */
    private static class Downloads implements DownloadManager {
        private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final Config config;
        private final ExecutorService pool;
        private final Context app;
        private final SharedPreferences saved;

        Downloads(Config config, Context app) {
            this.config = config;
            this.app = app;
            saved = app.getSharedPreferences("downloader", Context.MODE_PRIVATE);
            pool = Executors.newFixedThreadPool(config.getDownloadThread(), task -> {
                Thread thread = new Thread(task, "downloader");
                thread.setDaemon(true);
                return thread;
            });
        }

        @Override
        public void download(DownloadInfo info) {
            infos.put(info.getId(), info);
            resume(info);
        }

        @Override
        public void resume(DownloadInfo info) {
            set(info, STATUS_WAIT, null);
            pool.execute(() -> run(info));
        }

        @Override
        public void pause(DownloadInfo info) {
            set(info, STATUS_PAUSED, null);
        }

        @Override
        public void remove(DownloadInfo info) {
            infos.remove(info.getId());
            set(info, STATUS_REMOVED, null);
        }

        @Override
        public DownloadInfo getDownloadById(int id) {
            String kept = saved.getString(String.valueOf(id), null);
            if (!infos.containsKey(id) && kept != null) {
                String[] f = kept.split("\n");
                DownloadInfo info = new DownloadInfo.Builder().setUrl(f[0]).setPath(f[1]).setFolder(Integer.parseInt(f[2])).build();
                int status = Integer.parseInt(f[3]);
                info.setStatus(status >= STATUS_PREPARE_DOWNLOAD && status <= STATUS_WAIT ? STATUS_PAUSED : status);
                info.setProgress(Long.parseLong(f[4]));
                info.setSize(Long.parseLong(f[5]));
                infos.put(id, info);
            }
            return infos.get(id);
        }

        /** Sets the status and tells the listener about it on the main thread. */
        private synchronized void set(DownloadInfo info, int status, DownloadException e) {
            info.setStatus(status);
            String id = String.valueOf(info.getId());
            if (status == STATUS_REMOVED) {
                saved.edit().remove(id).apply();
            } else {
                saved.edit().putString(id, info.getUrl() + "\n" + info.getPath() + "\n" + info.getFolder() + "\n" + status
                        + "\n" + info.getProgress() + "\n" + info.getSize()).apply();
            }
            main.post(() -> {
                DownloadListener listener = info.getDownloadListener();
                if (listener == null) {
                    return;
                }
                switch (status) {
                    case STATUS_PREPARE_DOWNLOAD: listener.onStart(); break;
                    case STATUS_DOWNLOADING: listener.onDownloading(info.getProgress(), info.getSize()); break;
                    case STATUS_WAIT: listener.onWaited(); break;
                    case STATUS_PAUSED: listener.onPaused(); break;
                    case STATUS_COMPLETED: listener.onDownloadSuccess(); break;
                    case STATUS_REMOVED: listener.onRemoved(); break;
                    default: listener.onDownloadFailed(e);
                }
            });
        }

        /** For the worker: sets the status only while the download is its own (not paused, removed, queued again). */
        private synchronized boolean move(DownloadInfo info, int status, DownloadException e) {
            int now = info.getStatus();
            boolean own = status == STATUS_PREPARE_DOWNLOAD
                    ? now == STATUS_WAIT : now == STATUS_PREPARE_DOWNLOAD || now == STATUS_DOWNLOADING;
            if (own) {
                set(info, status, e);
            }
            return own;
        }

        private void run(DownloadInfo info) {
            if (!move(info, STATUS_PREPARE_DOWNLOAD, null)) {
                return;
            }
            HttpURLConnection connection = null;
            try {
                File file = new File(info.getPath());
                long done = file.length();
                connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
                connection.setConnectTimeout(config.getConnectTimeout());
                connection.setReadTimeout(config.getReadTimeout());
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                if (code >= 300) {
                    throw new IOException("HTTP " + code + " for " + info.getUrl());
                }
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    done = 0;
                }
                info.setProgress(done);
                info.setSize(done + connection.getContentLength());
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                try (InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file, done > 0)) {
                    byte[] buffer = new byte[8192];
                    long reported = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        info.setProgress(info.getProgress() + n);
                        if (System.currentTimeMillis() - reported > 300) {
                            reported = System.currentTimeMillis();
                            if (!move(info, STATUS_DOWNLOADING, null)) {
                                return;
                            }
                        }
                    }
                }
                info.setSize(info.getProgress());
                move(info, STATUS_COMPLETED, null);
            } catch (IOException e) {
                move(info, STATUS_ERROR, new DownloadException(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
