/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERTaggedObject extends ASN1TaggedObject {
    public DERTaggedObject(boolean explicit, int tagNo, DEREncodable obj) {
        super(new org.bouncycastle.asn1.DERTaggedObject(explicit, tagNo, obj.getDERObject().toBC()));
    }

    DERTaggedObject(org.bouncycastle.asn1.ASN1TaggedObject bc) {
        super(bc);
    }
}
