/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.Iterator;

import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.Session;

public class P7BParser {
    /** The certificates of a PKCS#7 certificate chain. */
    public X509Cert[] parseP7b(InputStream is) throws Exception {
        Collection certs = CertificateFactory.getInstance("X.509", Session.PROVIDER).generateCertificates(is);
        X509Cert[] out = new X509Cert[certs.size()];
        Iterator it = certs.iterator();
        for (int i = 0; i < out.length; i++) {
            out[i] = new X509Cert(((Certificate) it.next()).getEncoded());
        }
        return out;
    }
}
