/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.pkcs.pkcs7;

import jit.asn1.ASN1Sequence;
import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class ContentInfo implements DEREncodable {
    private final org.bouncycastle.asn1.cms.ContentInfo bc;

    public ContentInfo(ASN1Sequence seq) {
        this(org.bouncycastle.asn1.cms.ContentInfo.getInstance(seq.toBC()));
    }

    public ContentInfo(DERObjectIdentifier contentType, org.bouncycastle.asn1.DEREncodable content) {
        this(new org.bouncycastle.asn1.cms.ContentInfo(
                (org.bouncycastle.asn1.DERObjectIdentifier) contentType.toBC(), content));
    }

    public ContentInfo(org.bouncycastle.asn1.cms.ContentInfo bc) {
        this.bc = bc;
    }

    public DERObjectIdentifier getContentType() {
        return (DERObjectIdentifier) DERObject.wrap(bc.getContentType());
    }

    public DEREncodable getContent() {
        return DERObject.wrap(bc.getContent());
    }

    public DERObject getDERObject() {
        return DERObject.wrap(bc);
    }

    public org.bouncycastle.asn1.cms.ContentInfo toBC() {
        return bc;
    }
}
