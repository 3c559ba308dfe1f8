/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERPrintableString extends DERObject {
    DERPrintableString(org.bouncycastle.asn1.DERPrintableString bc) {
        super(bc);
    }

    public static DERPrintableString getInstance(ASN1TaggedObject obj) {
        return new DERPrintableString(org.bouncycastle.asn1.DERPrintableString.getInstance(obj.toBC()));
    }

    public String getString() {
        return ((org.bouncycastle.asn1.DERPrintableString) bc).getString();
    }
}
