/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERSequence extends ASN1Sequence {
    public DERSequence(DEREncodableVector v) {
        super(new org.bouncycastle.asn1.DERSequence(v.toBC()));
    }

    DERSequence(org.bouncycastle.asn1.ASN1Sequence bc) {
        super(bc);
    }
}
