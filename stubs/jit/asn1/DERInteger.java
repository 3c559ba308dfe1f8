/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1;

import jit.math.BigInteger;

public class DERInteger extends DERObject {
    public DERInteger(int value) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERInteger(java.math.BigInteger value) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public BigInteger getValue() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
