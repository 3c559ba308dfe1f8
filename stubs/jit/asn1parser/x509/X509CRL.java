/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.util.Enumeration;
import java.util.Vector;

import jit.asn1.x509.CRLEntry;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.asn1.x509.TBSCertList;

public class X509CRL {
    private final byte[] der;
    private final CertificateList bc;

    public X509CRL(byte[] der) throws Exception {
        this.der = der;
        bc = CertificateList.getInstance(new ASN1InputStream(der).readObject());
    }

    public CRLEntry[] getRevokedCertificates() {
        Vector v = new Vector();
        for (Enumeration e = bc.getTBSCertList().getRevokedCertificateEnumeration(); e.hasMoreElements();) {
            v.add(new CRLEntry((TBSCertList.CRLEntry) e.nextElement()));
        }
        return (CRLEntry[]) v.toArray(new CRLEntry[v.size()]);
    }

    /** Whether pubKey verifies the CRL's signature. */
    public boolean verifyCRLSign(Session session, JKey pubKey) throws Exception {
        try {
            ((java.security.cert.X509CRL) CertificateFactory.getInstance("X.509", Session.PROVIDER)
                    .generateCRL(new ByteArrayInputStream(der))).verify(Session.toPublicKey(pubKey), Session.PROVIDER);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
