package cn.net.eldatia.dratelix.base.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** 下载文件：execute(url, 保存路径) */
public class DownloadTask extends AsyncTask<String, Void, Boolean> {

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] is the URL and params[1] the target file. The parent folders are created
        // before writing.
        File file = new File(params[1]);
        file.getParentFile().mkdirs();
        try (InputStream in = new URL(params[0]).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            // True only after the whole stream is copied; any exception gives false.
            return true;
        } catch (Exception e) {
            LogUtil.e("下载失败: " + e);
            return false;
        }
    }
}
