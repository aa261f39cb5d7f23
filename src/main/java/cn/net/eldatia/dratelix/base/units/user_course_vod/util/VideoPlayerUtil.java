package cn.net.eldatia.dratelix.base.units.user_course_vod.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** 本地视频：写出播放用的m3u8文件，删除文件和文件夹 */
public class VideoPlayerUtil {

    /** 把缓存记录里的m3u8内容写到dirPath下的localPath，播放器从它播放已下载的视频 */
    public void creatM3U8File(String m3u8, String dirPath, String localPath) {
        // Parent folders are created first; localPath should lie inside dirPath.
        new File(dirPath).mkdirs();
        // An existing file is overwritten. Write failures are only printed, and the method returns
        // normally either way.
        try (OutputStream out = new FileOutputStream(localPath)) {
            out.write(m3u8.getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 删除一个文件（不删除非空文件夹） */
    public void deleteFile(String path) {
        new File(path).delete();
    }

    /** 删除文件夹及其中所有文件 */
    public void deleteDir(String path) {
        File dir = new File(path);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // For a plain file listFiles returns null, so only that file is deleted.
                deleteDir(f.getPath());
            }
        }
        dir.delete();
    }
}
