/*
 * Fills a new array of len bytes from one shared SecureRandom; a negative len throws.
 */
package jit.japi;

import java.security.SecureRandom;

/**
 * 随机数
 */
public class JAPIRandom {

    public static byte[] genRandom(int len) throws JAPIException {
        byte[] out = new byte[len];
        random.nextBytes(out);
        return out;
    }

    private static SecureRandom random = new SecureRandom();
}
