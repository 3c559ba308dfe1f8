/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.DERBitString;

public class KeyUsage {
    public KeyUsage(DERBitString bits) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] getBytes() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
