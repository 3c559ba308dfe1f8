/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import java.util.Vector;

import jit.asn1.ASN1Sequence;
import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class X509Name implements DEREncodable {
    public static final DERObjectIdentifier E = new DERObjectIdentifier("1.2.840.113549.1.9.1");

    public X509Name(ASN1Sequence seq) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Vector getOIDs() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Vector getValues() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERObject getDERObject() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
