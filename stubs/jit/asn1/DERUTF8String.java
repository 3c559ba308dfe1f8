/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERUTF8String extends DERObject {
    DERUTF8String(org.bouncycastle.asn1.DERUTF8String bc) {
        super(bc);
    }

    public static DERUTF8String getInstance(ASN1TaggedObject obj) {
        return new DERUTF8String(org.bouncycastle.asn1.DERUTF8String.getInstance(obj.toBC()));
    }

    public String getString() {
        return ((org.bouncycastle.asn1.DERUTF8String) bc).getString();
    }
}
