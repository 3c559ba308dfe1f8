/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.pkcs.pkcs7;

public class SignedData {
    private final org.bouncycastle.asn1.cms.SignedData bc;

    public SignedData(org.bouncycastle.asn1.cms.SignedData bc) {
        this.bc = bc;
    }

    public ContentInfo getContentInfo() {
        return new ContentInfo(bc.getEncapContentInfo());
    }

    public org.bouncycastle.asn1.cms.SignedData toBC() {
        return bc;
    }
}
