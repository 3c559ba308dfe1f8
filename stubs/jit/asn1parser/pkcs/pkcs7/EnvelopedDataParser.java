/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import java.security.cert.X509Certificate;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.pkcs.PKCSObjectIdentifiers;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.EnvelopedData;
import jit.asn1parser.Parser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.RecipientId;
import org.bouncycastle.cms.RecipientInformation;

/**
 * PKCS#7 EnvelopedData for one recipient, made and opened with BC's CMS classes.
 */
public class EnvelopedDataParser {
    public EnvelopedDataParser(Session session) {
    }

    public EnvelopedData generateEnvelopedData(DERObjectIdentifier contentType, byte[] data,
            DERObjectIdentifier encAlg, X509Cert recipient) throws Exception {
        CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
        gen.addKeyTransRecipient(Parser.toCertificate(recipient.getCertStructure()));
        CMSEnvelopedData enveloped = gen.generate(new CMSProcessableByteArray(data), encAlg.getId(), Session.PROVIDER);
        return getEnvelopedDataFromContentInfo(new ContentInfo(enveloped.getContentInfo()));
    }

    public ContentInfo generateEnvelopedDataContent(EnvelopedData envelopedData) throws Exception {
        return new ContentInfo(PKCSObjectIdentifiers.envelopedData, envelopedData.toBC());
    }

    public EnvelopedData getEnvelopedDataFromContentInfo(ContentInfo ci) throws Exception {
        return new EnvelopedData(org.bouncycastle.asn1.cms.EnvelopedData.getInstance(ci.toBC().getContent()));
    }

    /** The content, opened with the private key of the recipient cert. */
    public byte[] decodeEnvelop(EnvelopedData envelopedData, X509Cert cert, JKey priKey) throws Exception {
        CMSEnvelopedData enveloped = new CMSEnvelopedData(generateEnvelopedDataContent(envelopedData).toBC());
        X509Certificate x509 = Parser.toCertificate(cert.getCertStructure());
        RecipientId recId = new RecipientId();
        recId.setSerialNumber(x509.getSerialNumber());
        recId.setIssuer(x509.getIssuerX500Principal().getEncoded());
        RecipientInformation recipient = enveloped.getRecipientInfos().get(recId);
        if (recipient == null) {
            throw new Exception("The certificate is no recipient of the envelope");
        }
        return recipient.getContent(Session.toPrivateKey(priKey), Session.PROVIDER);
    }
}
