/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.pkcs.pkcs7;

public class EnvelopedData {
    private final org.bouncycastle.asn1.cms.EnvelopedData bc;

    public EnvelopedData(org.bouncycastle.asn1.cms.EnvelopedData bc) {
        this.bc = bc;
    }

    public org.bouncycastle.asn1.cms.EnvelopedData toBC() {
        return bc;
    }
}
