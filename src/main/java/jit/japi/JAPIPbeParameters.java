/*
 * Key-generation parameters extended with the password, salt and iteration count used for
 * password-based keys.
 */
package jit.japi;

/**
 * 由口令产生对称密钥（PBE）的参数
 */
public class JAPIPbeParameters extends JAPIGenKeyParameters {

    public JAPIPbeParameters(int _algID, int _keyLength, int _keyUsage, PbeParameters _parameters) {
        super(_algID, _keyLength, _keyUsage);
        parameters = _parameters;
    }

    public PbeParameters getParameters() {
        return parameters;
    }

    private PbeParameters parameters;
}
