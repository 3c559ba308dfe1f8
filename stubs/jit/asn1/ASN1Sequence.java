/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public abstract class ASN1Sequence extends DERObject {
    protected ASN1Sequence(org.bouncycastle.asn1.ASN1Sequence bc) {
        super(bc);
    }

    public DEREncodable getObjectAt(int index) {
        return wrap(((org.bouncycastle.asn1.ASN1Sequence) bc).getObjectAt(index));
    }

    public int size() {
        return ((org.bouncycastle.asn1.ASN1Sequence) bc).size();
    }
}
