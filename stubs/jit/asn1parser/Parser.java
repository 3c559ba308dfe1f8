/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.jcrypto.Session;

public class Parser {
    public static byte[] writeDERObj2Bytes(DERObject obj) throws Exception {
        return obj.toBC().getDEREncoded();
    }

    /** The JDK certificate for an encoded certificate structure. */
    public static X509Certificate toCertificate(DEREncodable cert) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509", Session.PROVIDER).generateCertificate(
                new ByteArrayInputStream(writeDERObj2Bytes(cert.getDERObject())));
    }
}
