/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.DERSet;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.SignedData;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

public class SignedDataParser {
    public SignedDataParser(Session session) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public SignedData generateSignedData(boolean attach, DERObjectIdentifier contentType, byte[] data,
            DERObjectIdentifier digestAlg, JKey priKey, DERSet certs, DERSet crls) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public ContentInfo generateSignedDataContent(SignedData signedData) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public SignedData getSignedDataFromContentInfo(ContentInfo ci) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifySignedData(SignedData signedData, X509Cert cert) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean verifySignedData(SignedData signedData, byte[] src, X509Cert cert) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
