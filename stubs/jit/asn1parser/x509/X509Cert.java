/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import java.util.Date;

import jit.asn1.DEREncodable;
import jit.asn1.x509.SubjectPublicKeyInfo;
import jit.asn1.x509.X509Extensions;
import jit.asn1.x509.X509Name;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;
import jit.math.BigInteger;

public class X509Cert {
    public X509Cert(byte[] der) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Name getSubject() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Name getIssuer() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public BigInteger getSerialNumber() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public int getVersion() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Time getNotBefore() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Time getNotAfter() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public X509Extensions getExtensions() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DEREncodable getCertStructure() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifyCertSign(Session session, JKey pubKey) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public static class Time {
        public Date getDate() {
            throw new UnsupportedOperationException("jit stand-in: not yet implemented");
        }
    }
}
