/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.DERInteger;
import jit.asn1.DERObject;

public class CRLEntry {
    private final org.bouncycastle.asn1.x509.TBSCertList.CRLEntry bc;

    public CRLEntry(org.bouncycastle.asn1.x509.TBSCertList.CRLEntry bc) {
        this.bc = bc;
    }

    public DERInteger getUserCertificate() {
        return (DERInteger) DERObject.wrap(bc.getUserCertificate());
    }
}
