/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERSet extends ASN1Set {
    public DERSet(DEREncodable obj) {
        super(new org.bouncycastle.asn1.DERSet(obj.getDERObject().toBC()));
    }

    DERSet(org.bouncycastle.asn1.ASN1Set bc) {
        super(bc);
    }
}
