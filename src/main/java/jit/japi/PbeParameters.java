/*
 * Holds the password, salt and iteration count; the arrays are kept by reference, so later changes
 * by the caller show through the getters.
 */
package jit.japi;

/**
 * PBE口令、盐值和迭代次数
 */
public class PbeParameters {

    public PbeParameters(byte[] _password, byte[] _salt, int _interation) {
        password = _password;
        salt = _salt;
        interation = _interation;
    }

    public byte[] getPassword() {
        return password;
    }

    public byte[] getSalt() {
        return salt;
    }

    public int getInteration() {
        return interation;
    }

    private byte[] password;
    private byte[] salt;
    private int interation;
}
