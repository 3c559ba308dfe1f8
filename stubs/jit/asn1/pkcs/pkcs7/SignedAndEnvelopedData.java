/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.pkcs.pkcs7;

/**
 * PKCS#7 SignedAndEnvelopedData, held as its ASN.1 sequence (BC has no type for it).
 */
public class SignedAndEnvelopedData {
    private final org.bouncycastle.asn1.ASN1Sequence bc;

    public SignedAndEnvelopedData(org.bouncycastle.asn1.ASN1Sequence bc) {
        this.bc = bc;
    }

    public org.bouncycastle.asn1.ASN1Sequence toBC() {
        return bc;
    }
}
