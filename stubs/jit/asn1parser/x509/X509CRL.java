/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import jit.asn1.x509.CRLEntry;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

public class X509CRL {
    public X509CRL(byte[] der) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public CRLEntry[] getRevokedCertificates() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifyCRLSign(Session session, JKey pubKey) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
