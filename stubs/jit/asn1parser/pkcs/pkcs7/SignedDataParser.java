/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import java.security.cert.CertStore;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Iterator;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.DERSet;
import jit.asn1.pkcs.PKCSObjectIdentifiers;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.SignedData;
import jit.asn1parser.Parser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;

/**
 * PKCS#7 SignedData, made and verified with BC's CMS classes.
 */
public class SignedDataParser {
    public SignedDataParser(Session session) {
    }

    /** Signs data with priKey and the first certificate of certs; attach puts data inside. */
    public SignedData generateSignedData(boolean attach, DERObjectIdentifier contentType, byte[] data,
            DERObjectIdentifier digestAlg, JKey priKey, DERSet certs, DERSet crls) throws Exception {
        X509Certificate cert = Parser.toCertificate(certs.getObjectAt(0));
        CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
        gen.addSigner(Session.toPrivateKey(priKey), cert, digestAlg.getId());
        gen.addCertificatesAndCRLs(CertStore.getInstance("Collection",
                new CollectionCertStoreParameters(Collections.singletonList(cert)), Session.PROVIDER));
        CMSSignedData signed = gen.generate(new CMSProcessableByteArray(data), attach, Session.PROVIDER);
        return getSignedDataFromContentInfo(new ContentInfo(signed.getContentInfo()));
    }

    public ContentInfo generateSignedDataContent(SignedData signedData) throws Exception {
        return new ContentInfo(PKCSObjectIdentifiers.signedData, signedData.toBC());
    }

    public SignedData getSignedDataFromContentInfo(ContentInfo ci) throws Exception {
        return new SignedData(org.bouncycastle.asn1.cms.SignedData.getInstance(ci.toBC().getContent()));
    }

    /** Whether every signer of the attached signed data verifies with cert. */
    public boolean verifySignedData(SignedData signedData, X509Cert cert) throws Exception {
        return verify(new CMSSignedData(generateSignedDataContent(signedData).toBC()), cert);
    }

    /** Whether every signer of the detached signed data verifies over src with cert. */
    public boolean verifySignedData(SignedData signedData, byte[] src, X509Cert cert) throws Exception {
        return verify(new CMSSignedData(new CMSProcessableByteArray(src),
                generateSignedDataContent(signedData).toBC()), cert);
    }

    private static boolean verify(CMSSignedData signed, X509Cert cert) throws Exception {
        X509Certificate x509 = Parser.toCertificate(cert.getCertStructure());
        Iterator it = signed.getSignerInfos().getSigners().iterator();
        boolean flag = it.hasNext();
        while (it.hasNext() && flag) {
            flag = ((SignerInformation) it.next()).verify(x509.getPublicKey(), Session.PROVIDER);
        }
        return flag;
    }
}
