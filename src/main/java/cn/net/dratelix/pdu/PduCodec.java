/*
 * Turns strings into a compact text form and back. encode zlib-compresses the bytes at level 9,
 * swaps the first byte with the second-to-last byte, then Base64-encodes the result. decode
 * reverses those steps in the opposite order. compress and decompress wrap the zlib streams, print
 * any failure and return null instead of throwing, so every caller must handle a null result.
 */
package cn.net.dratelix.pdu;

import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PduCodec {

    public static byte[] compress(byte[] data) {
        byte[] output = null;

        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ZOutputStream compressStream = new ZOutputStream(byteArrayOutputStream, 9);

            DataOutputStream dataOutputStream = new DataOutputStream(compressStream);
            dataOutputStream.write(data);
            dataOutputStream.flush();
            // Closing the ZOutputStream finishes the deflate stream, so it must come before
            // toByteArray or the trailing compressed bytes would be missing from the output.
            compressStream.close();
            output = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output;
    }

    public static byte[] decompress(byte[] data) {
        byte[] output = null;

        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            ZInputStream decompressStream = new ZInputStream(byteArrayInputStream);

            DataInputStream dataInputStream = new DataInputStream(decompressStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads the inflated data in 1024-byte chunks until end of stream; any exception,
            // including on corrupt input, leaves output null.
            byte[] longByte = new byte[1024];
            int length;
            while ((length = dataInputStream.read(longByte)) != -1) {
                byteArrayOutputStream.write(longByte, 0, length);
            }
            output = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            dataInputStream.close();
            decompressStream.close();
            byteArrayInputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    public static String decode(byte[] encoded) {
        String decoded = null;

        if (encoded != null && encoded.length != 0) {
            // falls back to the raw input when base64 decoding fails
            byte[] base64Decoded = encoded;
            try {
                base64Decoded = Base64Util.decode(encoded);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The swap is its own inverse: bytes [a, b, c, d] become [c, b, a, d], and swapping
            // again restores [a, b, c, d]. At least two bytes are needed here, because index
            // length - 2 is read.
            byte[] byteSwapped = new byte[base64Decoded.length];
            System.arraycopy(base64Decoded, 0, byteSwapped, 0, base64Decoded.length);
            byteSwapped[0] = base64Decoded[base64Decoded.length - 2];
            byteSwapped[byteSwapped.length - 2] = base64Decoded[0];
            byte[] uncompressed = decompress(byteSwapped);
            if (uncompressed != null && uncompressed.length != 0) {
                // Bytes become text in the platform default charset; an empty or failed inflate
                // leaves the result null.
                decoded = new String(uncompressed);
            }
        }
        return decoded;
    }

    /**
     * Returns null for null or empty input or when compression fails; otherwise it applies the
     * same swap as decode to the compressed bytes before the Base64 step.
     */
    public static String encode(byte[] decoded) {
        if (decoded != null && decoded.length != 0) {
            byte[] compressed = compress(decoded);
            if (compressed != null && compressed.length != 0) {
                byte[] byteSwapped = new byte[compressed.length];
                System.arraycopy(compressed, 0, byteSwapped, 0, compressed.length);
                byteSwapped[0] = compressed[compressed.length - 2];
                byteSwapped[byteSwapped.length - 2] = compressed[0];
                return Base64Util.encode(byteSwapped);
            }
        }
        return null;
    }

    static String encodedConfig = "nNpNUUtvozAQ/i9zRuDBNi+pl+6G80o9dKUQVS64qQVxvMaERRH/vQPbSHuz53t6fIfOQXW8Qw8VtLFyBiK4QXWHdzXqyQ80/gzBVU3SJMq5+I9plZmVPcdWh7i1TXLDDTFNQkoSfFz9RQWS3TsX747xt9V6nKwJvV5OTXJUbTBXe4J1jR7hnRuDCtMYT65TQXf/mqAsyjTPsjJdTxH4sHUboQp+0hFoqOw0DBF0+3iXPzBDMywwAnsl++voUpYyJjHFXAhJR8aQcwppvaa4N8pUmwu9cpPC/FfyXGbIkQQsw/ecuE75YLXfCYSQYykZboDXTi3fwkeGFDzPC5GJQucalUBRoOQCGYOtlm31GDwpzDIuM+olu/VyaQf1EfJ+NmdMBc7d55ASO5gLkdXF/b+RrU/bqzOtAV7M2T69/v6llr3mMtKdxgdZH7j88bM81FiI+jmvhcx4Sbson2t+KOkD1vULUTl42A==";

}
