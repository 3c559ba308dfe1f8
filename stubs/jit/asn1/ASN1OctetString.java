/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public abstract class ASN1OctetString extends DERObject {
    protected ASN1OctetString(org.bouncycastle.asn1.ASN1OctetString bc) {
        super(bc);
    }

    public byte[] getOctets() {
        return ((org.bouncycastle.asn1.ASN1OctetString) bc).getOctets();
    }
}
