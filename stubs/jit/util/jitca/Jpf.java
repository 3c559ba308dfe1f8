/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.util.jitca;

import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

public class Jpf {
    public Jpf(Session session) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void open(byte[] data, char[] password) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Cert getSignCert() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Cert getEncryptCert() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public JKey getSignPrivKey() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public JKey getEncryptPrivKey() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
