/*
 * Holds one key and the algorithm identifier that chooses its cipher, and routes generation,
 * encryption, decryption and MAC work through the session from JAPIEngine. genKey and importKey
 * are the two places that set oid; encUseKey and decUseKey map oid to a mechanism, so a key built
 * with the JKey constructor alone has no oid for them. exportKey and importKey use a DER record
 * SEQUENCE { INTEGER 0, rsaEncryption AlgorithmIdentifier, OCTET STRING key, usage
 * AlgorithmIdentifier, optional [0] implicit SEQUENCE { issuer, serial } }. Its octets are the key
 * wrapped with a certificate's public key or, without a certificate, the key as is.
 */
package jit.japi;

import java.io.ByteArrayInputStream;

import jit.asn1.ASN1OctetString;
import jit.asn1.ASN1Sequence;
import jit.asn1.ASN1TaggedObject;
import jit.asn1.DEREncodableVector;
import jit.asn1.DERInputStream;
import jit.asn1.DERInteger;
import jit.asn1.DERObjectIdentifier;
import jit.asn1.DEROctetString;
import jit.asn1.DERSequence;
import jit.asn1.DERTaggedObject;
import jit.asn1.pkcs.PKCSObjectIdentifiers;
import jit.asn1.x509.AlgorithmIdentifier;
import jit.asn1.x509.X509Name;
import jit.asn1parser.Parser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Mechanism;
import jit.jcrypto.Session;
import jit.jcrypto.param.PBEParam;

public class JAPIKey implements JAPIKeyType {
    public JAPIKey() {

    }

    public JAPIKey(JKey key) {
        this.key = key;
    }

    public void genKey(JAPIGenKeyParameters param) throws JAPIException {
        // oid is set from the key usage before generation, so it changes even if generation then
        // fails.
        oid = JAPIUtil.getOid(param.getKeyUsage());

        // The PBE subtype is tested first so it takes the password-based path; any other parameter
        // object uses plain generation with its algorithm ID and key length.
        if (param instanceof JAPIPbeParameters) {
            Session session = JAPIEngine.getSession();
            try {
                PbeParameters pbeParameters = ((JAPIPbeParameters)param).getParameters();
                PBEParam pbeParam = new PBEParam(pbeParameters.getInteration(), pbeParameters.getSalt());
                key = session.generatePBEKey( new Mechanism(param.getAlgID(), pbeParam),
                        pbeParameters.getPassword() );
            } catch (Exception e) {
                throw new JAPIException(e.getMessage());
            }
        } else if (param instanceof JAPIGenKeyParameters) {
            Session session = JAPIEngine.getSession();
            try {
                key = session.generateKey( new Mechanism(param.getAlgID()), param.getKeyLength());
            }
            catch (Exception e) {
                throw new JAPIException(e.getMessage());
            }
        }
        else {
            throw new JAPIException("Not Support Param");
        }
    }

    /**
     * With a null cert the exported record carries the raw key bytes; otherwise they are encrypted
     * with the public key of the certificate selected by certType.
     */
    public byte[] exportKey(JAPICertificate cert, int certType) throws
            JAPIException {
        try {
            return encode(cert, certType, key.getKey());
        }
        catch (Exception e) {
            throw new JAPIException(e.getMessage());
        }
    }

    public void importKey(byte[] wrapKey, JAPICertificate cert, int certType) throws JAPIException {
        try {
            decode(cert, certType, wrapKey);
        }
        catch (Exception e) {
            throw new JAPIException(e.getMessage());
        }
    }

    protected byte[] encUseKey(byte[] data, JAPIEncode encode) throws
            JAPIException {
        // The cipher comes from oid, not from a caller argument, so this needs genKey or importKey
        // to have run first.
        int algID = JAPIUtil.getMech(oid);
        Mechanism mechanism = new Mechanism(algID);
        Session session = JAPIEngine.getSession();
        try
        {
            byte[] out = session.encrypt(mechanism, key, data);
            // The optional encoder is applied to the ciphertext after encryption; decUseKey undoes
            // it before decrypting, in the reverse order.
            if (encode != null) {
                out = encode.encode(out,0,out.length);
            }
            return out;
        }
        catch (Exception e)
        {
            throw new JAPIException(e.getMessage());
        }
    }

    protected byte[] decUseKey(byte[] data, JAPIEncode encode) throws
            JAPIException {
    	byte[] tmp = data;
    	if (encode!=null){
    		tmp = encode.decode(data);
    	}
        int algID = JAPIUtil.getMech(oid);
        Mechanism mechanism = new Mechanism(algID);
        Session session = JAPIEngine.getSession();
        try
        {
            return session.decrypt(mechanism, key, tmp);
        }
        catch (Exception e)
        {
            throw new JAPIException(e.getMessage());
        }
    }

    /**
     * Unlike encUseKey, the MAC algorithm is given by the caller rather than derived from oid.
     */
    protected byte[] genMac(int algID, byte[] data,
    		JAPIEncode encode) throws JAPIException {
        Mechanism mechanism = new Mechanism(algID);
        Session session = JAPIEngine.getSession();
        try
        {
            byte[] out = session.generateMac(mechanism, key, data);
            if (encode != null) {
            	out = encode.encode(out,0,out.length);
            }
            return out;
        }
        catch (Exception e)
        {
            throw new JAPIException(e.getMessage());
        }
    }

    protected boolean verifyMac(int algID, byte[] data,
			byte[] mac, JAPIEncode encode) throws JAPIException {
    	byte[] tmp = mac;
    	// The supplied MAC is decoded first so it is compared in the same raw form that
    	// generateMac returns.
    	if (encode != null) {
    		tmp = encode.decode(mac);
    	}
        Mechanism mechanism = new Mechanism(algID);
        Session session = JAPIEngine.getSession();
        try
        {
            return session.verifyMac(mechanism, key, data, tmp);
        }
        catch (Exception e)
        {
            throw new JAPIException(e.getMessage());
        }
    }

    private byte[] encode(JAPICertificate cert, int certType, byte[] key) throws
    JAPIException {
        try
        {
        	DERInteger ver = new DERInteger(0);

            AlgorithmIdentifier encAlgID = null;
            X509Cert x509 = null;
            // The wrapping algorithm is always recorded as rsaEncryption, whether or not the key
            // is actually wrapped.
            encAlgID = new AlgorithmIdentifier(
                    PKCSObjectIdentifiers.rsaEncryption);
            if (cert != null) {
                x509 = cert.selectCert(certType);
            }

            DEROctetString encKey = null;
            if (cert == null) {
                encKey = new DEROctetString(key);
            }else{
                encKey = new DEROctetString(cert.encUsePublicKey(certType, key, null));
            }

            AlgorithmIdentifier keyUsageAlgID = new AlgorithmIdentifier(oid);

            // issuer and serial number of the wrapping certificate
            DERSequence iss_sn = null;
            // The issuer-and-serial element is present only when a certificate was selected, which
            // lets decode tell wrapped records from raw ones by element count.
            if (x509 != null) {
            	DEREncodableVector vec = new DEREncodableVector();
            	vec.add(x509.getIssuer());
            	vec.add(new DERInteger(x509.getSerialNumber()));
            	iss_sn = new DERSequence(vec);
            }

            DEREncodableVector derVec = new DEREncodableVector();
            derVec.add(ver);
            derVec.add(encAlgID);
            derVec.add(encKey);
            derVec.add(keyUsageAlgID);
            if (iss_sn != null) {
            	// Tagged [0] with explicit set to false, that is implicit tagging, as the optional
            	// fifth element.
            	derVec.add(new DERTaggedObject(false,0,iss_sn));
            }

            DERSequence derSeq = new DERSequence(derVec);
            return Parser.writeDERObj2Bytes(derSeq);
        }
        catch (Exception e)
        {
            throw new JAPIException(e.getMessage());
        }
    }

    private void decode(JAPICertificate cert, int certType, byte[] data) throws
    JAPIException {
    	DERInputStream dis = new DERInputStream(new ByteArrayInputStream(data));
        try {
            ASN1Sequence seq = (ASN1Sequence)dis.readObject();
            int ver = ((DERInteger)seq.getObjectAt(0)).getValue().intValue();
            // Only version 0 is accepted, matching what encode writes.
            if (ver!=0){
            	throw new Exception("Not Support Version");
            }
            // The wrapping algorithm is parsed only to check that it is a valid
            // AlgorithmIdentifier; its value is not used.
            new AlgorithmIdentifier((ASN1Sequence)seq.getObjectAt(1));
            byte[] wrapKey = ((ASN1OctetString)seq.getObjectAt(2)).getOctets();
            oid = new AlgorithmIdentifier((ASN1Sequence)seq.getObjectAt(3)).getObjectId();
            ASN1Sequence iss_sn = null;
            // A fifth element means the key was wrapped: the issuer and serial in it must equal
            // those of cert.selectCert(certType), and only then is the key unwrapped with that
            // certificate's private key. With four elements the octets are taken as the key
            // itself.
            if (seq.size() == 5){
            	    iss_sn = (ASN1Sequence)((ASN1TaggedObject)seq.getObjectAt(4)).getObject();
            	    if (!cert.selectCert(certType).getIssuer().equals(new X509Name((ASN1Sequence)iss_sn.getObjectAt(0)))
            	    		|| !cert.selectCert(certType).getSerialNumber().equals(((DERInteger)iss_sn.getObjectAt(1)).getValue())){
            	    	throw new JAPIException("the cert not match");
            	    }
            	    key = new JKey(145,cert.decUsePrivateKey(certType,wrapKey,null));
            }else{
            	    key = new JKey(145,wrapKey);
            }
        }
        catch (Exception e) {
            throw new JAPIException(e.getMessage());
        }
    }

    private JKey key = null;
    private DERObjectIdentifier oid = null;

}
