/*
 * Immutable holder of the algorithm, key length and key usage codes, stored without any checks.
 */
package jit.japi;

/**
 * 产生对称密钥的参数：产生密钥的算法、密钥长度、密钥用途（使用该密钥的加密算法）
 */
public class JAPIGenKeyParameters {

    public JAPIGenKeyParameters(int _algID, int _keyLength, int _keyUsage) {
        algID = _algID;
        keyLength = _keyLength;
        keyUsage = _keyUsage;
    }

    public int getAlgID() {
        return algID;
    }

    public int getKeyLength() {
        return keyLength;
    }

    public int getKeyUsage() {
        return keyUsage;
    }

    private int algID;
    private int keyLength;
    private int keyUsage;
}
