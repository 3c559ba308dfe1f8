/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERPrintableString extends DERObject {
    public static DERPrintableString getInstance(ASN1TaggedObject obj) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public String getString() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
