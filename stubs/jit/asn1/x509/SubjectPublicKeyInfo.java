/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

public class SubjectPublicKeyInfo {
    private final org.bouncycastle.asn1.x509.SubjectPublicKeyInfo bc;

    public SubjectPublicKeyInfo(org.bouncycastle.asn1.x509.SubjectPublicKeyInfo bc) {
        this.bc = bc;
    }

    public org.bouncycastle.asn1.x509.SubjectPublicKeyInfo toBC() {
        return bc;
    }
}
