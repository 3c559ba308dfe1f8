/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.EnvelopedData;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

public class EnvelopedDataParser {
    public EnvelopedDataParser(Session session) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public EnvelopedData generateEnvelopedData(DERObjectIdentifier contentType, byte[] data,
            DERObjectIdentifier encAlg, X509Cert recipient) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public ContentInfo generateEnvelopedDataContent(EnvelopedData envelopedData) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public EnvelopedData getEnvelopedDataFromContentInfo(ContentInfo ci) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] decodeEnvelop(EnvelopedData envelopedData, X509Cert cert, JKey priKey) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
