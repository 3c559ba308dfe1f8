/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.ocsp;

public class OCSPSession {
    public void login(int deviceID, String addr, int port, int timeout) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void logout() throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public int getUserCertStatus(byte[] rootCert, byte[] userCert) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public int getUserCertStatusEx(byte[] rootCert, byte[] userDN, byte[] userSN) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
