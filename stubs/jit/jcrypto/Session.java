/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.jcrypto;

public class Session {
    public Session(String path) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] digest(Mechanism m, byte[] data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] sign_ex(Mechanism m, JKey key, byte[] data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifySign_ex(Mechanism m, JKey key, byte[] data, byte[] sign) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] encrypt(Mechanism m, JKey key, byte[] data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] decrypt(Mechanism m, JKey key, byte[] data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public JKey generateKey(Mechanism m, int keyLength) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public JKey generatePBEKey(Mechanism m, byte[] password) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] generateMac(Mechanism m, JKey key, byte[] data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifyMac(Mechanism m, JKey key, byte[] data, byte[] mac) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
