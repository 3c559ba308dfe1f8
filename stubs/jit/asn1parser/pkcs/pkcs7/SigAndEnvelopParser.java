/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs.pkcs7;

import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jit.asn1.DERObjectIdentifier;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.SignedAndEnvelopedData;
import jit.asn1parser.Parser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERObject;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.cms.IssuerAndSerialNumber;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.jce.PrincipalUtil;

/**
 * PKCS#7 SignedAndEnvelopedData (RFC 2315, 11), built from BC's ASN.1 classes: the content under
 * a DES-EDE3-CBC key sent to the recipient with RSA, signed SHA-1 with RSA by the signer, the
 * signature encrypted under the content key.
 */
public class SigAndEnvelopParser {
    public SigAndEnvelopParser(Session session) {
    }

    private static DERSequence seq(DERObject... items) {
        ASN1EncodableVector v = new ASN1EncodableVector();
        for (DERObject item : items) {
            v.add(item);
        }
        return new DERSequence(v);
    }

    private static DERObject issuerAndSerial(X509Certificate cert) throws Exception {
        return new IssuerAndSerialNumber(PrincipalUtil.getIssuerX509Principal(cert),
                cert.getSerialNumber()).getDERObject();
    }

    private static byte[] des3(int mode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding", Session.PROVIDER);
        cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public SignedAndEnvelopedData generateSigAndEnvelop_extendC(DERObjectIdentifier contentType, byte[] data,
            X509Cert recipient, X509Cert signer, JKey priKey) throws Exception {
        X509Certificate to = Parser.toCertificate(recipient.getCertStructure());
        X509Certificate from = Parser.toCertificate(signer.getCertStructure());
        SecretKey key = KeyGenerator.getInstance("DESede", Session.PROVIDER).generateKey();
        byte[] iv = new byte[8];
        new SecureRandom().nextBytes(iv);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", Session.PROVIDER);
        rsa.init(Cipher.ENCRYPT_MODE, to.getPublicKey());
        AlgorithmIdentifier rsaAlg = new AlgorithmIdentifier(PKCSObjectIdentifiers.rsaEncryption, DERNull.INSTANCE);
        AlgorithmIdentifier sha1 = new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1, DERNull.INSTANCE);
        DERObject recipientInfo = seq(new DERInteger(0), issuerAndSerial(to), rsaAlg.getDERObject(),
                new DEROctetString(rsa.doFinal(key.getEncoded())));
        DERObject encryptedContentInfo = seq(PKCSObjectIdentifiers.data,
                new AlgorithmIdentifier(PKCSObjectIdentifiers.des_EDE3_CBC, new DEROctetString(iv)).getDERObject(),
                new DERTaggedObject(false, 0, new DEROctetString(des3(Cipher.ENCRYPT_MODE, key.getEncoded(), iv, data))));
        Signature signature = Signature.getInstance("SHA1withRSA", Session.PROVIDER);
        signature.initSign(Session.toPrivateKey(priKey));
        signature.update(data);
        DERObject signerInfo = seq(new DERInteger(1), issuerAndSerial(from), sha1.getDERObject(),
                rsaAlg.getDERObject(),
                new DEROctetString(des3(Cipher.ENCRYPT_MODE, key.getEncoded(), iv, signature.sign())));
        return new SignedAndEnvelopedData(seq(new DERInteger(1), new DERSet(recipientInfo),
                new DERSet(sha1.getDERObject()), encryptedContentInfo,
                new DERTaggedObject(false, 0, new DERSet(signer.getCertStructure().getDERObject().toBC())),
                new DERSet(signerInfo)));
    }

    public ContentInfo generateSigAndEnvelopContent(SignedAndEnvelopedData data) throws Exception {
        return new ContentInfo(jit.asn1.pkcs.PKCSObjectIdentifiers.signedAndEnvelopedData, data.toBC());
    }

    public SignedAndEnvelopedData getSigAndEnvelopFromContentInfo(ContentInfo ci) throws Exception {
        return new SignedAndEnvelopedData(ASN1Sequence.getInstance(ci.toBC().getContent()));
    }

    /**
     * Opens the envelope with the recipient cert's private key; the content if signer's
     * signature verifies, else null.
     */
    public byte[] decodeSigAndEnvelop_extendC(SignedAndEnvelopedData data, X509Cert cert, JKey priKey,
            X509Cert signer) throws Exception {
        X509Certificate to = Parser.toCertificate(cert.getCertStructure());
        X509Certificate from = Parser.toCertificate(signer.getCertStructure());
        ASN1Sequence sed = data.toBC();
        DERObject me = issuerAndSerial(to);
        byte[] key = null;
        ASN1Set recipients = (ASN1Set) sed.getObjectAt(1);
        for (int i = 0; i < recipients.size() && key == null; i++) {
            ASN1Sequence ri = (ASN1Sequence) recipients.getObjectAt(i);
            if (me.equals(ri.getObjectAt(1).getDERObject())) {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding", Session.PROVIDER);
                rsa.init(Cipher.DECRYPT_MODE, Session.toPrivateKey(priKey));
                key = rsa.doFinal(((DEROctetString) ri.getObjectAt(3)).getOctets());
            }
        }
        if (key == null) {
            throw new Exception("The certificate is no recipient of the envelope");
        }
        ASN1Sequence eci = (ASN1Sequence) sed.getObjectAt(3);
        byte[] iv = ((DEROctetString) AlgorithmIdentifier.getInstance(eci.getObjectAt(1)).getParameters()).getOctets();
        byte[] content = des3(Cipher.DECRYPT_MODE, key, iv,
                org.bouncycastle.asn1.ASN1OctetString.getInstance((DERTaggedObject) eci.getObjectAt(2), false).getOctets());
        ASN1Set signers = (ASN1Set) sed.getObjectAt(sed.size() - 1);
        ASN1Sequence si = (ASN1Sequence) signers.getObjectAt(0);
        Signature signature = Signature.getInstance("SHA1withRSA", Session.PROVIDER);
        signature.initVerify(from.getPublicKey());
        signature.update(content);
        byte[] sign = des3(Cipher.DECRYPT_MODE, key, iv, ((DEROctetString) si.getObjectAt(4)).getOctets());
        return signature.verify(sign) ? content : null;
    }
}
