/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public abstract class ASN1TaggedObject extends DERObject {
    protected ASN1TaggedObject(org.bouncycastle.asn1.ASN1TaggedObject bc) {
        super(bc);
    }

    public int getTagNo() {
        return ((org.bouncycastle.asn1.ASN1TaggedObject) bc).getTagNo();
    }

    public DERObject getObject() {
        return wrap(((org.bouncycastle.asn1.ASN1TaggedObject) bc).getObject());
    }
}
