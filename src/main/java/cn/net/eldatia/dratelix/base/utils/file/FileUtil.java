package cn.net.eldatia.dratelix.base.utils.file;

import java.text.DecimalFormat;

/** 文件工具 */
public class FileUtil {

    /** 文件大小的显示文字，如 1.50M */
    public static String formatFileSize(long size) {
        // Two decimal places, so 1536 bytes gives 1.50K; sizes under 1024 are shown whole, such as
        // 512B.
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / 1024.0 / 1024) + "M";
        }
        return df.format(size / 1024.0 / 1024 / 1024) + "G";
    }
}
