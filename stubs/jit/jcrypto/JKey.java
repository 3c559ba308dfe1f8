/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.jcrypto;

/**
 * A key: type 1 RSA public (X.509 SubjectPublicKeyInfo), 2 RSA private (PKCS#8), 145 secret
 * (raw bytes); 1001 and 1002 are SM2, which this stand-in cannot serve.
 */
public class JKey {
    private final int keyType;
    private final byte[] key;

    public JKey(int keyType, byte[] key) {
        this.keyType = keyType;
        this.key = key;
    }

    public int getKeyType() {
        return keyType;
    }

    public byte[] getKey() {
        return key;
    }
}
