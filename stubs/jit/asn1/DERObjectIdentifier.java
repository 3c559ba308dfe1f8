/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERObjectIdentifier extends DERObject {
    public DERObjectIdentifier(String id) {
        super(new org.bouncycastle.asn1.DERObjectIdentifier(id));
    }

    DERObjectIdentifier(org.bouncycastle.asn1.DERObjectIdentifier bc) {
        super(bc);
    }

    public String getId() {
        return ((org.bouncycastle.asn1.DERObjectIdentifier) bc).getId();
    }

    public String toString() {
        return getId();
    }
}
