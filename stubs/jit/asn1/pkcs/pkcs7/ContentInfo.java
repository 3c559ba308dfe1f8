/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.pkcs.pkcs7;

import jit.asn1.ASN1Sequence;
import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class ContentInfo implements DEREncodable {
    public ContentInfo(ASN1Sequence seq) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERObjectIdentifier getContentType() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DEREncodable getContent() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERObject getDERObject() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
