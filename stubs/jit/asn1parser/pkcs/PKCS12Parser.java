/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs;

import java.io.InputStream;

import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;

public class PKCS12Parser {
    public void load(InputStream is) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void decrypt(char[] password) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Cert[] getCertificates() throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public JKey getPrivateKey() throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
