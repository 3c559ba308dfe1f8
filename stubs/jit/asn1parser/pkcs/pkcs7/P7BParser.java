/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import java.io.InputStream;

import jit.asn1parser.x509.X509Cert;

public class P7BParser {
    public X509Cert[] parseP7b(InputStream is) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
