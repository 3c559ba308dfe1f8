/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import java.security.GeneralSecurityException;

import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.x509.SubjectPublicKeyInfo;
import jit.asn1.x509.X509Extensions;
import jit.asn1.x509.X509Name;
import jit.asn1parser.Parser;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;
import jit.math.BigInteger;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.X509CertificateStructure;

public class X509Cert {
    private final X509CertificateStructure bc;

    public X509Cert(byte[] der) throws Exception {
        bc = X509CertificateStructure.getInstance(new ASN1InputStream(der).readObject());
    }

    public X509Name getSubject() {
        return new X509Name(bc.getSubject());
    }

    public X509Name getIssuer() {
        return new X509Name(bc.getIssuer());
    }

    public BigInteger getSerialNumber() {
        return new BigInteger(bc.getSerialNumber().getValue().toString());
    }

    public int getVersion() {
        return bc.getVersion();
    }

    public Time getNotBefore() {
        return bc.getStartDate();
    }

    public Time getNotAfter() {
        return bc.getEndDate();
    }

    public X509Extensions getExtensions() {
        org.bouncycastle.asn1.x509.X509Extensions ext = bc.getTBSCertificate().getExtensions();
        return ext == null ? null : new X509Extensions(ext);
    }

    public DEREncodable getCertStructure() {
        return DERObject.wrap(bc);
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return new SubjectPublicKeyInfo(bc.getSubjectPublicKeyInfo());
    }

    /** Whether pubKey verifies this certificate's signature. */
    public boolean verifyCertSign(Session session, JKey pubKey) throws Exception {
        try {
            Parser.toCertificate(getCertStructure()).verify(Session.toPublicKey(pubKey), Session.PROVIDER);
            return true;
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
