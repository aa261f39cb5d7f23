package cn.net.dratelix.pdu;

import android.util.Base64;

/**
 * Base64 编解码，以及数据池落库前后的字节混淆。
 */
public class Base64Util {

    /**
     * The key is the bytes of PduConfig.tag in the platform default charset, so changing the tag
     * makes data already stored unreadable.
     */
    private static final byte[] KEY = PduConfig.tag.getBytes();

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(byte[] data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    /**
     * 与密钥逐字节异或：同一方法既加密又解密。
     */
    public static byte[] crypt(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The key repeats: byte i is XORed with KEY[i % KEY.length], so with a 4-byte key byte
            // 5 uses KEY[1]. Running this twice gives back the input.
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }
}
