/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

public class DERBitString extends DERObject {
    DERBitString(org.bouncycastle.asn1.DERBitString bc) {
        super(bc);
    }
}
