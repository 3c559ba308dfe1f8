/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public abstract class ASN1Set extends DERObject {
    protected ASN1Set(org.bouncycastle.asn1.ASN1Set bc) {
        super(bc);
    }

    public DEREncodable getObjectAt(int index) {
        return wrap(((org.bouncycastle.asn1.ASN1Set) bc).getObjectAt(index));
    }

    public int size() {
        return ((org.bouncycastle.asn1.ASN1Set) bc).size();
    }
}
