/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.ocsp;

public class OCSPSystemEnv {
    public static void initEnv(int[] ids, Object[] params) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public static void finalEnv(int[] ids, Object[] params) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
