package cn.net.eldatia.dratelix.base;

import android.os.Environment;

/** 全局配置 */
public class Config {
    /**
     * Built once when the class loads. The path is on shared external storage and ends with a
     * slash.
     */
    public static final String VIDEO_URL = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dratelix/video/";
}
