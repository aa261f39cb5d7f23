package cn.net.dratelix.pdu.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取输入流的全部内容并转换为字符串。
 */
public class StreamUtils {

    public static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = is.read(buffer)) != -1) {
            // 先将缓冲区的数据保存到内存中
            baos.write(buffer, 0, len);
        }
        is.close();
        String html = new String(baos.toByteArray());
        return html;
    }
}
