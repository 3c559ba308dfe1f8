/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DEREncodableVector {
    private final org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector();

    public void add(DEREncodable obj) {
        v.add(obj.getDERObject().toBC());
    }

    org.bouncycastle.asn1.ASN1EncodableVector toBC() {
        return v;
    }
}
