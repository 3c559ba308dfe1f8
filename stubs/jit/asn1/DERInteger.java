/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

import jit.math.BigInteger;

public class DERInteger extends DERObject {
    public DERInteger(int value) {
        super(new org.bouncycastle.asn1.DERInteger(value));
    }

    public DERInteger(java.math.BigInteger value) {
        super(new org.bouncycastle.asn1.DERInteger(value));
    }

    DERInteger(org.bouncycastle.asn1.DERInteger bc) {
        super(bc);
    }

    public BigInteger getValue() {
        return new BigInteger(((org.bouncycastle.asn1.DERInteger) bc).getValue().toString());
    }
}
