/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DEROctetString extends ASN1OctetString {
    public DEROctetString(byte[] octets) {
        super(new org.bouncycastle.asn1.DEROctetString(octets));
    }

    DEROctetString(org.bouncycastle.asn1.ASN1OctetString bc) {
        super(bc);
    }
}
