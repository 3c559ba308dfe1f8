/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.jcrypto;

public class JKey {
    public JKey(int keyType, byte[] key) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public int getKeyType() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] getKey() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
