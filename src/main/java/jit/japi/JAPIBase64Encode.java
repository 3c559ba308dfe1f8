/*
 * Implements JAPIEncode as standard Base64, encoding without line breaks.
 */
package jit.japi;

import java.util.Base64;

/**
 * Base64编码，解码时忽略换行等非Base64字符
 */
public class JAPIBase64Encode implements JAPIEncode {

    public byte[] encode(byte[] data, int from, int length) {
        // Only the slice is encoded; for example, from 1 and length 2 over "abcd" gives "YmM=".
        byte[] tmp = new byte[length];
        System.arraycopy(data, from, tmp, 0, length);
        return Base64.getEncoder().encode(tmp);
    }

    public byte[] decode(byte[] data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
