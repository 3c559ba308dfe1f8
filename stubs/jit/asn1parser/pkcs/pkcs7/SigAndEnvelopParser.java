/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.SignedAndEnvelopedData;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

public class SigAndEnvelopParser {
    public SigAndEnvelopParser(Session session) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public SignedAndEnvelopedData generateSigAndEnvelop_extendC(DERObjectIdentifier contentType, byte[] data,
            X509Cert recipient, X509Cert signer, JKey priKey) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public ContentInfo generateSigAndEnvelopContent(SignedAndEnvelopedData data) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public SignedAndEnvelopedData getSigAndEnvelopFromContentInfo(ContentInfo ci) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] decodeSigAndEnvelop_extendC(SignedAndEnvelopedData data, X509Cert cert, JKey priKey,
            X509Cert signer) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
