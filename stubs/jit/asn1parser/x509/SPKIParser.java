/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import jit.asn1.x509.SubjectPublicKeyInfo;
import jit.jcrypto.JKey;

public class SPKIParser {
    public JKey getPublicKey(SubjectPublicKeyInfo spki) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
