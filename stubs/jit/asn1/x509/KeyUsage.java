/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.DERBitString;

public class KeyUsage {
    private final DERBitString bits;

    public KeyUsage(DERBitString bits) {
        this.bits = bits;
    }

    public byte[] getBytes() {
        return ((org.bouncycastle.asn1.DERBitString) bits.toBC()).getBytes();
    }
}
