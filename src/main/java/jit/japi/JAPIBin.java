/*
 * Performs byte-array cryptographic operations, either on the crypto-library session shared
 * through JAPIEngine or by delegating to the JAPICertificate or JAPIKey passed in. A null
 * JAPIEncode means raw bytes come back; otherwise the encoder's output is returned. digest applies
 * the encoder here, while the delegating methods pass it on. The envelope methods choose which
 * certificate does the work. Operation 3 instead builds and opens a PKCS#7 DigestedData locally,
 * from digest and JAPIUtil's mechanism-to-OID table, and needs no certificate.
 */
package jit.japi;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import jit.asn1.ASN1InputStream;
import jit.asn1.ASN1OctetString;
import jit.asn1.ASN1Sequence;
import jit.asn1.ASN1TaggedObject;
import jit.asn1.DEREncodableVector;
import jit.asn1.DERInteger;
import jit.asn1.DERObjectIdentifier;
import jit.asn1.DEROctetString;
import jit.asn1.DERSequence;
import jit.asn1.DERTaggedObject;
import jit.asn1.pkcs.PKCSObjectIdentifiers;
import jit.asn1.x509.AlgorithmIdentifier;
import jit.asn1parser.Parser;
import jit.jcrypto.Mechanism;

/**
 * 字节数组的密码运算：文摘、签名验签、非对称和对称加解密、MAC、数字信封
 */
public class JAPIBin {

    public static byte[] digest(int algID, byte[] data, JAPIEncode encode) throws JAPIException {
        try {
            // getSession opens the software library on first use when init has not been called.
            byte[] out = JAPIEngine.getSession().digest(new Mechanism(algID), data);
            return encode == null ? out : encode.encode(out, 0, out.length);
        }
        catch (JAPIException e) {
            throw e;
        }
        catch (Exception e) {
            // Failures other than JAPIException become JAPIBinException, which keeps only the
            // message.
            throw new JAPIBinException(e.getMessage());
        }
    }

    public static byte[] signData(JAPICertificate cert, byte[] data, JAPIEncode encode) throws JAPIException {
        return cert.signUsePrivateKey(data, encode);
    }

    public static boolean verifySign(JAPICertificate cert, byte[] data, byte[] sign, JAPIEncode encode) throws JAPIException {
        return cert.verifyUsePublicKey(data, sign, encode);
    }

    public static byte[] AsymEnc(JAPICertificate cert, byte[] data, JAPIEncode encode) throws JAPIException {
        return cert.encUsePublicKey(0, data, encode);
    }

    public static byte[] AsymDec(JAPICertificate cert, byte[] data, JAPIEncode encode) throws JAPIException {
        return cert.decUsePrivateKey(0, data, encode);
    }

    public static byte[] SymEnc(JAPIKey key, byte[] data, JAPIEncode encode) throws JAPIException {
        return key.encUseKey(data, encode);
    }

    public static byte[] SymDec(JAPIKey key, byte[] data, JAPIEncode encode) throws JAPIException {
        return key.decUseKey(data, encode);
    }

    public static byte[] genMac(JAPIKey key, int algID, byte[] data, JAPIEncode encode) throws JAPIException {
        return key.genMac(algID, data, encode);
    }

    public static boolean verifyMac(JAPIKey key, int algID, byte[] data, byte[] mac, JAPIEncode encode) throws JAPIException {
        return key.verifyMac(algID, data, mac, encode);
    }

    /**
     * 生成数字信封：0 签名，1 加密，2 签名加密，3 文摘。
     * cert为本方证书，为null时使用otherCert自身（如加密信封的接收者证书）
     */
    public static byte[] signEncEvp(int op, JAPICertificate cert, JAPICertificate otherCert,
                                    int algID, byte[] data, boolean flag) throws JAPIException {
        // Operation 3 is handled before any certificate check, so both certificates may be null
        // for a digest envelope.
        if (op == 3) {
            return digestEvp(algID, data, flag);
        }
        if (cert == null) {
            if (otherCert == null) {
                throw new JAPIException("Certificate can't be null");
            }
            return otherCert.signEncEvp(op, null, algID, data, flag);
        }
        return cert.signEncEvp(op, otherCert, algID, data, flag);
    }

    /**
     * 打开数字信封，返回原文；验证失败返回null
     */
    public static byte[] vfyEncEvp(int op, JAPICertificate cert, JAPICertificate otherCert,
                                   int algID, byte[] evp, byte[] src, boolean flag) throws JAPIException {
        if (op == 3) {
            // The digest algorithm is read from the envelope itself, so algID is not used when
            // opening a digest envelope.
            return vfyDigestEvp(evp, src, flag);
        }
        if (cert == null) {
            if (otherCert == null) {
                throw new JAPIException("Certificate can't be null");
            }
            return otherCert.vfyEncEvp(op, null, algID, evp, src, flag);
        }
        return cert.vfyEncEvp(op, otherCert, algID, evp, src, flag);
    }

    /**
     * PKCS#7 DigestedData：flag为true时原文包含在信封中
     */
    private static byte[] digestEvp(int algID, byte[] data, boolean flag) throws JAPIException {
        // getOid returns null for a mechanism missing from JAPIUtil's table, and the method then
        // fails before anything is hashed.
        DERObjectIdentifier oid = JAPIUtil.getOid(algID);
        if (oid == null) {
            throw new JAPIException("Algorithm not be supported");
        }
        // The inner ContentInfo holds the data OID plus, only when flag is true, a [0] explicit
        // OCTET STRING with the data. Without it the envelope is detached, and the verifier must
        // supply the original.
        DEREncodableVector content = new DEREncodableVector();
        content.add(PKCSObjectIdentifiers.data);
        if (flag) {
            content.add(new DERTaggedObject(true, 0, new DEROctetString(data)));
        }
        // DigestedData order is version 0, algorithm, content info, digest. vfyDigestEvp reads
        // positions 1, 2 and 3, so this order must not change.
        DEREncodableVector digested = new DEREncodableVector();
        digested.add(new DERInteger(0));
        digested.add(new AlgorithmIdentifier(oid));
        digested.add(new DERSequence(content));
        // The digest covers the data whether or not it is embedded; a null encoder yields raw
        // bytes.
        digested.add(new DEROctetString(digest(algID, data, null)));
        DEREncodableVector ci = new DEREncodableVector();
        ci.add(PKCSObjectIdentifiers.digestedData);
        ci.add(new DERTaggedObject(true, 0, new DERSequence(digested)));
        try {
            return Parser.writeDERObj2Bytes(new DERSequence(ci));
        }
        catch (Exception e) {
            throw new JAPIBinException(e.getMessage());
        }
    }

    private static byte[] vfyDigestEvp(byte[] evp, byte[] src, boolean flag) throws JAPIException {
        try {
            // The envelope must be one DER SEQUENCE whose element 1 is the [0] tagged
            // DigestedData. Wrong types fail with a cast error and are wrapped below.
            ASN1Sequence ci = (ASN1Sequence) new ASN1InputStream(new ByteArrayInputStream(evp)).readObject();
            ASN1Sequence digested = (ASN1Sequence) ((ASN1TaggedObject) ci.getObjectAt(1)).getObject();
            DERObjectIdentifier oid = new AlgorithmIdentifier((ASN1Sequence) digested.getObjectAt(1)).getObjectId();
            byte[] data = src;
            // The flag must match the one used when the envelope was built. When true, the
            // embedded OCTET STRING is hashed and src is ignored. When false, src is hashed.
            if (flag) {
                ASN1Sequence content = (ASN1Sequence) digested.getObjectAt(2);
                data = ((ASN1OctetString) ((ASN1TaggedObject) content.getObjectAt(1)).getObject()).getOctets();
            }
            byte[] hash = ((ASN1OctetString) digested.getObjectAt(3)).getOctets();
            // For example, an envelope over "abc" made with flag false and checked with src "abd"
            // yields different digests, so null is returned.
            return Arrays.equals(hash, digest(JAPIUtil.getMech(oid), data, null)) ? data : null;
        }
        catch (JAPIException e) {
            throw e;
        }
        catch (Exception e) {
            throw new JAPIBinException(e.getMessage());
        }
    }
}
