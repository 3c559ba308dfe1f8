/*
 * Holds one loaded identity (a signing and/or an encryption certificate with their keys) and
 * offers certificate queries, raw key operations and PKCS#7 envelopes over it. loadCertificate
 * must run first: it decodes a JPF container, a bare X.509 certificate or a PKCS#12 file into the
 * private fields, optionally Base64-decoding the input first. Almost every query goes through
 * selectCert, which prefers the signing certificate, and the key operations apply the same
 * preference to the key fields. Cryptographic work is delegated to the session from
 * JAPIEngine.getSession(). verifyCertEx checks the loaded certificates against a P7B chain that
 * decodeP7bChain and sortCert put in leaf-to-top order.
 */
package jit.japi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import jit.asn1.ASN1InputStream;
import jit.asn1.ASN1OctetString;
import jit.asn1.ASN1Sequence;
import jit.asn1.ASN1Set;
import jit.asn1.ASN1TaggedObject;
import jit.asn1.DERBitString;
import jit.asn1.DERInputStream;
import jit.asn1.DERObjectIdentifier;
import jit.asn1.DERPrintableString;
import jit.asn1.DERSet;
import jit.asn1.DERUTF8String;
import jit.asn1.pkcs.PKCSObjectIdentifiers;
import jit.asn1.pkcs.pkcs7.ContentInfo;
import jit.asn1.pkcs.pkcs7.EnvelopedData;
import jit.asn1.pkcs.pkcs7.SignedAndEnvelopedData;
import jit.asn1.pkcs.pkcs7.SignedData;
import jit.asn1.x509.JITIdentifyCode;
import jit.asn1.x509.KeyUsage;
import jit.asn1.x509.SubjectPublicKeyInfo;
import jit.asn1.x509.X509Extension;
import jit.asn1.x509.X509Extensions;
import jit.asn1.x509.X509Name;
import jit.asn1parser.Parser;
import jit.asn1parser.pkcs.PKCS12Parser;
import jit.asn1parser.pkcs.pkcs7.EnvelopedDataParser;
import jit.asn1parser.pkcs.pkcs7.P7BParser;
import jit.asn1parser.pkcs.pkcs7.SigAndEnvelopParser;
import jit.asn1parser.pkcs.pkcs7.SignedDataParser;
import jit.asn1parser.x509.SPKIParser;
import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Mechanism;
import jit.jcrypto.Session;
import jit.util.jitca.Jpf;

/**
 * 用于管理证书，包括加载JPF/P12/x509，证书原文（X509Cert）输出，证书DN, 签名等操作<br>
 */
public class JAPICertificate implements JAPICertificateConstant {
	/**
	 * 加载证书原文
	 * @param param 证书参数，包括证书类型，密码，证书数据
	 * @return 是否成功
	 * @throws JAPICertificateException
	 */
	public boolean loadCertificate(JAPICertParameters param)throws JAPICertificateException{
		// res stays false only when the type matches none of 1, 2 or 3; for those three it is set
		// to true before decoding, so a decoding failure reaches the caller as a
		// JAPICertificateException rather than as a false return.
		boolean res = false;
		try{
			
			// Encode type 0 installs the Base64 decoder that each decode helper applies before
			// parsing; any other value leaves the encoder field as it already was.
			if(param.getEncodeType() == 0){
				encoder = new JAPIBase64Encode();
			}
			int type = param.getCertType();
			switch(type){
			// Type 1 is the JPF container, the only path that fills both certificates and both
			// private keys, and it sets certUsageType to 1.
			case 1:
				certUsageType = 1;
				res = true;
				decodeJpfCertificate(param.getCertContent(),param.getPassword());
				break;
			// Type 2 is a single certificate with no private key; isSignCert decides whether it
			// lands in the signing or the encryption slot.
			case 2:
				certUsageType = 0;
				
				res = true;
				decodeX509Certificate(param.getCertContent());
				break;
			// Type 3 is a PKCS#12 file; both type 2 and type 3 reset certUsageType to 0.
			case 3:			
				certUsageType = 0;
				res = true;
				decodePfxCertificate(param.getCertContent(),param.getPassword());
				break;
			default:
			}		

		}catch(Exception e){
			// Every failure is rewrapped with only its message, so the original exception type and
			// stack are not kept.
			throw new JAPICertificateException(e.getMessage());
		}
		return res;
	}

	/**
	 * 结构化取出邮件地址
	 * @return 邮件地址
	 * @throws JAPICertificateException
	 */
	public String getMail()throws JAPICertificateException{
		try{
			String res = null;
			Vector oids,values;
			X509Name subject = null;
			// Selector 0 takes the signing certificate, or the encryption certificate when no
			// signing certificate is loaded.
			X509Cert cert = selectCert(0);
			if(cert != null){
				subject = cert.getSubject();
			}else{
				throw new JAPICertificateException("Not Found Certificate");
			}
			oids = subject.getOIDs();
			values = subject.getValues();
			// The subject's attribute OIDs and values are parallel vectors; the first E attribute
			// wins, any later ones are ignored, and the result carries an "Email=" prefix rather
			// than being the bare value.
			for(int i = 0;i < oids.size();i++){
				if(X509Name.E.equals(oids.elementAt(i))){
					res = new StringBuffer("Email=").append(values.elementAt(i)).toString();
					break;
				}
			}
			// A subject without an E attribute raises an exception; getCertType relies on this to
			// decide whether the certificate carries a mail address.
			if(res == null){
				throw new JAPICertificateException("Not Found the Email Address");
			}
			return res;
		}catch(Exception e){
			// The exceptions thrown inside the try are caught here too and rethrown with the same
			// message.
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书颁发者
	 * @return 证书颁发者DN
	 * @throws JAPICertificateException
	 */
	public String getIssuer()throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(0);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			return cert.getIssuer().toString();
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书序列号
	 * @param certType 证书类型
	 * @return 序列号
	 * @throws JAPICertificateException
	 */
	public String getSN(int certType)throws JAPICertificateException{
		try{
			// Selector 1 is the signing slot and 2 the encryption slot, with no fallback between
			// them; any other value prefers the signing certificate.
			X509Cert cert = selectCert(certType);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			// The serial number is rendered in base 16 without leading zeros, so a serial of 255
			// returns "ff" and a serial of 4096 returns "1000".
			return cert.getSerialNumber().toString(16);
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书持有者名称
	 * @return 证书持有者DN
	 * @throws JAPICertificateException
	 */
	public String getSubject()throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(0);

			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			return cert.getSubject().toString();
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书版本号
	 * @return 版本号
	 * @throws JAPICertificateException
	 */
	public int getVer()throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(0);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			return cert.getVersion();
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书有效期
	 * @param certType 证书类型
	 * @return 证书有效期
	 * @throws JAPICertificateException
	 */
	public JAPIValidity getValidity(int certType)throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(certType);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			// Both bounds are converted to epoch milliseconds, the same unit that isInValidity
			// compares.
			return new JAPIValidity(cert.getNotBefore().getDate().getTime(),
						cert.getNotAfter().getDate().getTime()
					);

		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}	
	}

	/**
	 * 取识别码扩展中的证件号码<br>idType: 0:身份证号;1:军官证号;2:护照号
	 * @param idType 识别码类型
	 * @return 识别码
	 * @throws JAPICertificateException
	 */
	public String getIDCode(int idType)throws JAPICertificateException{
		try{
            X509Extensions extensions = null;
            X509Extension extension = null;
            X509Cert cert = selectCert(0);
            if(cert == null){
                throw new JAPICertificateException("Not Found Certificate");
            }
            
            extensions = cert.getExtensions();
            if(extensions == null){
                throw new JAPICertificateException("Not Found Extensions");
            }

            extension = extensions.getExtension(X509Extensions.JIT_IdentifyCode);
            if(extension == null){
                throw new JAPICertificateException("Not Found the Extension");
            }
            // The extension value is the DER encoding of a SET, which JITIdentifyCode wraps; a
            // value that is not a SET fails the cast, and the caller sees that failure as a
            // JAPICertificateException.
            ASN1OctetString oct = extension.getValue();
            DERInputStream dis = new DERInputStream(new ByteArrayInputStream(oct.getOctets()));
            JITIdentifyCode jdc = new JITIdentifyCode((ASN1Set)dis.readObject());
            // idType 0, 1 and 2 select one of the three numbers held in the code set; any other
            // value is rejected inside the try and rethrown with the same message.
            switch(idType){
			case 0:
				return jdc.getResidenterCardNumber().getString();
			case 1:
				return jdc.getMilitaryOfficerCardNumber().getString();
			case 2:
				return jdc.getPassportNumber().getString();
			default:
				throw new JAPICertificateException("Not Support ID Type");
			}
		}catch(Exception e){
			 throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 根据OID值取扩展域，<br>当前仅支持以下OID:<br>
	 * 12861171:获取识别码<br>
	 * 12861172:获取保险号码<br>
	 * 12861173:获取单位识别码<br>
	 * 12861174:获取工商注册号<br>
	 * 12861175:获取税务号码<br>
	 * @param oid OID
	 * @return OID值
	 * @throws JAPICertificateException
	 */
	public byte[] getExtendedString(long oid)throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(0);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			X509Extensions extensions = cert.getExtensions();
			if(extensions == null){
				throw new JAPICertificateException("Not Found Extensions");
			}
			X509Extension extension = null;
			// Each of the five supported decimal codes maps to one JIT extension; any other code,
			// or a supported code whose extension is absent, leaves extension null and reports
			// "Not Found OID".
			if(oid == 12861171L){
				extension = extensions.getExtension(X509Extensions.JIT_IdentifyCode);
			}
			if(oid == 12861172L){
				extension = extensions.getExtension(X509Extensions.JIT_InsuranceNumber);
			}
			if(oid == 12861173L){
				extension = extensions.getExtension(X509Extensions.JIT_OrganizationCode);
			}
			if(oid == 12861174L){
				extension = extensions.getExtension(X509Extensions.JIT_ICRegistrationNumber);
			}
			if(oid == 12861175L){
				extension = extensions.getExtension(X509Extensions.JIT_TaxationNumber);
			}
			if(extension == null){
				throw new JAPICertificateException("Not Found OID");
			}
			// The raw extension octets are returned without parsing, unlike getIDCode, which
			// decodes the SET.
			return extension.getValue().getOctets();
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}
	
	/**
	 * 根据OID值取扩展域
	 * @param oid OID
	 * @return OID值
	 * @throws JAPICertificateException
	 */
	 public byte[] getExtendedString(byte[] oid) throws JAPICertificateException {
			try {
				X509Cert cert = selectCert(0);
				if (cert == null) {
					throw new JAPICertificateException("Not Found Certificate");
				}
				X509Extension extension = cert.getExtensions().getExtension(new DERObjectIdentifier(new String(oid)));
				return extension.getValue().getOctets();
			} catch (Exception e) {
				throw new JAPICertificateException(e.getMessage());
			}
		}

	/**
	 * 取证书原文
	 * @param certType 证书类型
	 * @return 证书原文
	 * @throws JAPICertificateException
	 */
	public byte[] getCert(int certType)throws JAPICertificateException{
		try{
			X509Cert cert = selectCert(certType);
			if(cert == null){
				throw new JAPICertificateException("Not Found Certificate");
			}
			// The certificate structure is re-encoded to DER, so the bytes come back binary even
			// when the input was loaded as Base64.
			return Parser.writeDERObj2Bytes(cert.getCertStructure().getDERObject());
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}

	/**
	 * 取证书自身类型
	 * @return 证书类型
	 * @throws JAPICertificateException
	 */
	public int getCertType()throws JAPICertificateException{
		try{
			X509Cert cert;
			//检查是否有邮件，有则类型为2
			try{
				// Finding a mail address sets the type to 2; when there is none, the exception is
				// ignored and the current value stays.
				String mail = getMail();
				certUsageType = 2;
			}catch(Exception ee){}
			// A self-issued certificate (subject equal to issuer) overrides the value to 4
			// whatever the mail check found. The result is stored in certUsageType, so a JPF
			// identity with mail moves from 1 to 2, and from 2 to 4 if self-issued.
			cert = selectCert(0);
			X509Name issuer = cert.getIssuer();
			X509Name subject = cert.getSubject();
			//检查签发者与持有人是否相同、相同则为根证书
			if(subject.equals(issuer)){
				certUsageType = 4;
			}
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
		return certUsageType;
	}
	
    /**
     * 取证书中扩展域的数量
     * @return 扩展域的数量
     * @throws JAPICertificateException
     */
    public int getExtendedOidCount()throws JAPICertificateException{
    	try{
    		X509Cert cert = selectCert(0);
    		if(cert == null){
    			throw new JAPICertificateException("Not Found Certificate");
    		}
    		// The extensions are counted by walking the OID enumeration; a certificate with no
    		// extension list fails here and the failure is wrapped.
    		Enumeration enu = cert.getExtensions().oids();
    		int res = 0;
    		while(enu.hasMoreElements()){
    			enu.nextElement();
    			res++;
    		}
    		return res;
    	}catch(Exception e){
    		throw new JAPICertificateException(e.getMessage());
    	}
    }
    
    
    /**
     * 取证书中扩展域列表
     * @return 扩展域列表<DERObjectIdentifier>
     * @throws JAPICertificateException
     */
    public Vector getExtendedOid()throws JAPICertificateException{
    	try{
    		X509Cert cert = selectCert(0);
    		if(cert == null){
    			throw new JAPICertificateException("Not Found Certificate");
    		}
    		// The OIDs are collected in the order the extension enumeration yields them.
    		Enumeration enu = cert.getExtensions().oids();
    		Vector vec = new Vector();
    		while(enu.hasMoreElements()){
    			vec.add(enu.nextElement());
    		}
    		return vec;
    	}catch(Exception e){
    		throw new JAPICertificateException(e.getMessage());
    	}
    }
    
    /**
     * 取获取扩展域的项数，目前支持识别码OID，其它OID不支持
     * @param oid OID
     * @return 项数
     * @throws JAPICertificateException
     */
    public int getExtendMultiStringCount( byte[] oid ) throws JAPICertificateException {
        // Only the identify-code OID is accepted; this check sits outside the try, so the "not
        // supported" exception reaches the caller directly.
        DERObjectIdentifier obj = new DERObjectIdentifier(new String(oid));
        if( !obj.equals( X509Extensions.JIT_IdentifyCode )) {
            throw new JAPICertificateException("The Oid is not Supported");
        }
        try {
          X509Cert cert = selectCert(0);
          X509Extension extension = cert.getExtensions().getExtension( obj );
          DERInputStream dis = new DERInputStream(new ByteArrayInputStream(extension.getValue().getOctets()));
          // The count is the number of elements in the decoded SET, which getExtendMultiStringItem
          // indexes from 0.
          return ((ASN1Set)dis.readObject()).size();
        }catch( Exception e ){
           throw new JAPICertificateException(e.getMessage());
        }
    }

    /**
     * 取获取扩展域项值，目前支持识别码，其它OID不支持
     * @param oid OID
     * @param index 项的序号
     * @return 项值（标签号，字符串值）
     * @throws JAPICertificateException
     */
    public Vector getExtendMultiStringItem( byte[] oid , int index ) throws JAPICertificateException {
        DERObjectIdentifier obj = new DERObjectIdentifier(new String(oid));
        if( !obj.equals( X509Extensions.JIT_IdentifyCode )) {
            throw new JAPICertificateException("The Oid is not Supoorted");
        }
        try {
           X509Cert cert = selectCert(0);
           X509Extension extension = cert.getExtensions().getExtension( obj );
           DERInputStream dis = new DERInputStream(new ByteArrayInputStream(extension.getValue().getOctets()));
           ASN1Set set = ((ASN1Set)dis.readObject());
           int i = set.size();
           // Valid indexes run from 0 to size - 1; a SET of 3 items rejects index 3.
           if( i <= index ) {
              throw new JAPICertificateException("The Item is not Exist");
           }
           ASN1TaggedObject tagObj = (ASN1TaggedObject)set.getObjectAt( index );

           int k = tagObj.getTagNo();
           String value = null;
           // Tag 1 is read as a UTF8String and any other tag as a PrintableString; the result is
           // the pair [Integer tag, String value], for example [1, text] for an element tagged
           // [1].
           if( k != 1 ) {
              value = DERPrintableString.getInstance(tagObj).getString(); 	
           }else{	
               value = DERUTF8String.getInstance(tagObj).getString();
           }
           Vector vec = new Vector(2);
           vec.add(new Integer(k));
           vec.add(value);
           return vec;
        }catch( Exception e ){
           throw new JAPICertificateException(e.getMessage());
        }
    }

    
	/**
	 * 扩展验证证书<br>P7B格式证书链文件<br>包括以下验证功能:<br>
	 * 对所有证书作有效期检查<br>
	 * 对所有证书作签名检查,以构成完整证书链<br>
	 * @param p7bInput P7B格式证书链流
	 * @param time 验证时间，为0时取当前时间
	 * @return 是否验证通过
	 * @throws JAPICertificateException
	 */
	public boolean verifyCertEx(InputStream p7bInput,long time)throws JAPICertificateException{
		// time is in epoch milliseconds, and 0 means the current time.
		if(time == 0){
			Date date = new Date();
			time = date.getTime();
		}
		try{
			boolean flag = true;
			// After sorting, rootCert[0] is the certificate closest to the leaf and the last
			// element is the top of the chain, which the checks below depend on.
			X509Cert[] rootCert = decodeP7bChain(p7bInput);
			//验证本身证书的有效期
			if(flag && signCert != null){
				// Each check runs only while flag is still true, so the first failed validity or
				// signature check stops the rest and decides the result.
				flag = isInValidity(signCert,time);
			}
			if(flag && encryptCert != null){
				flag = isInValidity(encryptCert,time);
			}
			//验证链中所有证书的有效期
			for(int i = 0;i < rootCert.length && flag;i++){
				flag = isInValidity(rootCert[i],time);
			}
			//验证证书本身的合法性
			if(flag && signCert != null){
				// The loaded certificates must be signed by the first chain certificate.
				flag = verifyCert(signCert,rootCert[0]);
			}
			if(flag && encryptCert != null){
				flag = verifyCert(encryptCert,rootCert[0]);
			}
			//验证证书链的合法性
			for(int i = 0;i < rootCert.length - 1 && flag;i++){
				flag = verifyCert(rootCert[i],rootCert[i + 1]);
			}
			//验证根证书的合法性
			if(flag){
				// The top certificate is checked against its own key, so the chain must end in a
				// self-signed certificate.
				flag = verifyCert(rootCert[rootCert.length - 1],rootCert[rootCert.length - 1]);
			}
			return flag;
		}catch(Exception e){
			// Any failure, including a parse error or an empty chain, is printed and turned into
			// false instead of being thrown.
			e.printStackTrace();
			return false;
		}
	}

	/////////////////////////////////////////////////////////
	//
	//	Protected Methods
	//
	/////////////////////////////////////////////////////////

	/**
	 * 签名方法
	 * @param data 原文
	 * @param encode 编码方式
	 * @return 签名值
	 * @throws JAPIException
	 */
	protected byte[] signUsePrivateKey(byte[] data,JAPIEncode encode)throws JAPIException{
		// The signing key is preferred and the encryption key is used only when no signing key is
		// loaded.
		JKey priKey = signPriKey;
		if(priKey == null){
			priKey = encPriKey;
		}
		if(priKey == null){
			throw new JAPICertificateException("the priKey not Found");
		}
		//determine the mechanism by key type
		Mechanism mechanism = null;
		// The private key type picks the mechanism: 2 gives 6 and 1002 gives 1027.
		// verifyUsePublicKey maps the public types 1 and 1001 to the same two mechanisms.
		switch(priKey.getKeyType()){
		case 2:
			mechanism = new Mechanism(6);
			break;
		case 1002:
			mechanism = new Mechanism(1027);
			break;
		default:
			throw new JAPIException("Not Support Algorithm");
		}
		Session session = JAPIEngine.getSession();
		try{
			byte[] out = session.sign_ex(mechanism,priKey,data);
			// Encoding is applied after signing, so the caller receives the encoded form of the
			// signature.
			if(encode != null){
				out = encode.encode(out,0,out.length);
			}
			return out;
		}catch(Exception e){
			throw new JAPICertificateException(e.getMessage());
		}
	}
	
	/**
	 * 验证签名方法
	 * @param data 原文
	 * @param sign 签名
	 * @param encode 编码方式
	 * @return 是否验签成功
	 * @throws JAPIException
	 */
	protected boolean verifyUsePublicKey(byte[] data,byte[] sign,JAPIEncode encode)throws JAPIException{
		byte[] tmp = sign;
		if(encode != null){
			// The signature is decoded first, so the same encoder used for signing must be passed
			// here.
			tmp = encode.decode(sign);
		}
		// The same signing-first preference as in signUsePrivateKey makes the public key match the
		// private key that signed the data.
		JKey pubKey = signPubKey;
		if(pubKey == null){
			pubKey = encPubKey;
		}
		if(pubKey == null){
			throw new JAPICertificateException("the pubKey not Found");
		}

		Mechanism mechanism = null;
		switch(pubKey.getKeyType()){
		case 1:
			mechanism = new Mechanism(6);
			break;
		case 1001:
			mechanism = new Mechanism(1027);
			break;
		default:
			throw new JAPIException("Not Support Algorithm");
		}
		Session session = JAPIEngine.getSession();
		try{
			return session.verifySign_ex(mechanism,pubKey,data,tmp);
		}catch(Exception e){
			// Session failures are reported as JAPIBinException, while signing reports
			// JAPICertificateException.
			throw new JAPIBinException(e.getMessage());
		}
	}
	
	/**
	 * 加密方法
	 * @param certType 证书类型
	 * @param data 原文
	 * @param encode 编码方式
	 * @return 密文
	 * @throws JAPIException
	 */
	protected byte[] encUsePublicKey(int certType,byte[] data,JAPIEncode encode)throws JAPIException{
		JKey pubKey = null;
		byte[] out = null;
		// The selector follows selectCert: 1 takes the signing key and 2 the encryption key with
		// no fallback, and any other value prefers the signing key.
		if(certType == 1 || 
				certType == 2){
			if(certType == 1){
				pubKey = signPubKey;
			}else{
				pubKey = encPubKey;
			}
		}else{
			pubKey = signPubKey;
			if(pubKey == null){
				pubKey = encPubKey;
			}
		}

		if(pubKey == null){
			throw new JAPICertificateException("the pubKey not Found");
		}

		//determine the mechanism by key type
		Mechanism mechanism = null;
		// The public key type picks the mechanism: 1 gives 1 and 1001 gives 1026. decUsePrivateKey
		// maps the private types 2 and 1002 to the same pair, so its output can be decrypted
		// there.
		switch(pubKey.getKeyType()){
		case 1:
			mechanism = new Mechanism(1);
			break;
		case 1001:
			mechanism = new Mechanism(1026);
			break;
		default:
			throw new JAPIException("Not Support Algorithm");
		}
		Session session = JAPIEngine.getSession();
		try{
			out = session.encrypt(mechanism, pubKey, data);
			// The ciphertext is encoded after encryption; decUsePrivateKey decodes with the same
			// encoder before decrypting.
			if(encode != null){
				out = encode.encode(out,0,out.length);
			}
			return out;
		}catch(Exception e){
			throw new JAPIBinException(e.getMessage());
		}
	}
	
	/**
	 * 解密方法
	 * @param certType 证书类型
	 * @param data 密文
	 * @param encode 编码方式
	 * @return 原文
	 * @throws JAPIException
	 */
	protected byte[] decUsePrivateKey(int certType,byte[] data,JAPIEncode encode)throws JAPIException{
		JKey priKey = null;
		byte[] out = null;
		byte[] tmp = data;
		// Decoding must come first because the session decrypts raw ciphertext bytes.
		if(encode != null){
			tmp = encode.decode(data);
		}
		// The key is chosen with the same selector rule as encUsePublicKey, so the same certType
		// value pairs an encryption with its decryption.
		if(certType == 1 || 
				certType == 2){
			if(certType == 1){
				priKey = signPriKey;
			}else{
				priKey = encPriKey;
			}
		}else{
			priKey = signPriKey;
			if(priKey == null){
				priKey = encPriKey;
			}
		}
		if(priKey == null){
			throw new JAPICertificateException("the priKey not Found");
		}

		//determine the mechanism by key type
		Mechanism mechanism = null;
		switch(priKey.getKeyType()){
		case 2:
			mechanism = new Mechanism(1);
			break;
		case 1002:
			mechanism = new Mechanism(1026);
			break;
		default:
			throw new JAPIException("Not Support Algorithm");
		}
		Session session = JAPIEngine.getSession();
		try{
			// The plaintext is returned raw; the encoder is applied only to the input.
			out = session.decrypt(mechanism,priKey,tmp);
			return out;
		}catch(Exception e){
			throw new JAPIBinException(e.getMessage());
		}
	}
	
	/**
	 * 产生数字信封方法
	 * @param op 0:签名;1:加密;2:签名后加密;3:不处理
	 * @param otherCert 传入另外一张证书,签名后加密时使用
	 * @param algID 算法标识
	 * @param data 原文
	 * @param flag 是否附加原文
	 * @return 数字信封
	 * @throws JAPIException
	 */
	protected byte[] signEncEvp(int op,JAPICertificate otherCert,int algID,byte[] data,boolean flag)
			throws JAPIException{
		Session session = JAPIEngine.getSession();
		// The signer key and certificate are chosen together (signing pair, else encryption pair),
		// so the embedded certificate always belongs to the key that signs.
		JKey priKey = signPriKey;
		X509Cert cert = signCert;
		if(priKey == null){
			priKey = encPriKey;
			cert = encryptCert;
		}

		byte[] out = null;

		switch(op){
		//SIGNATURE
		case 0:
			if(priKey == null){
				throw new JAPIException("the PriKey not Found");
			}	
			// JAPIUtil maps algID to an algorithm OID; an unknown id gives null and is rejected
			// before any parser work.
			DERObjectIdentifier oid = JAPIUtil.getOid(algID);
			if(oid == null){
				throw new JAPIException("Algorithm not be supported");
			}
			SignedDataParser sparser = new SignedDataParser(session);
			// The signer's certificate becomes the only certificate in the SignedData set; flag is
			// passed on to decide whether the data is attached.
			DERSet derSet = new DERSet(cert.getCertStructure());
			
			try {
				SignedData signData = sparser.generateSignedData(flag, PKCSObjectIdentifiers.data, data, oid, priKey, derSet, null);
				out = Parser.writeDERObj2Bytes(sparser.generateSignedDataContent(signData).getDERObject());
			} catch (Exception e) {
				throw new JAPIException(e.getMessage());
			}
			break;
		//DIGITAL_ENVELOPMENT
		case 1:
			oid = JAPIUtil.getOid(algID);
			if(oid == null){
				throw new JAPIException("Algorithm not be supported");
			}
			EnvelopedDataParser eparser = new EnvelopedDataParser(session);
			try{
				// The recipient is the encryption certificate when one is loaded, else the signing
				// certificate; enveloping needs no private key.
				EnvelopedData envelopData = eparser.generateEnvelopedData(PKCSObjectIdentifiers.envelopedData, data, oid, encryptCert != null ? encryptCert : signCert);
				out = Parser.writeDERObj2Bytes(eparser.generateEnvelopedDataContent(envelopData).getDERObject());
			}catch(Exception e){
				throw new JAPIException(e.getMessage());
			}
			break;
		//SIGNATURE_ENVELOPMENT
		case 2:
			if(priKey == null){
				throw new JAPIException("the PriKey not Found");
			}	
			if(otherCert == null){
				throw new JAPIException("Certificate can't be null");
			}
			SigAndEnvelopParser separser = new SigAndEnvelopParser(session);
			try {
				// The other object's preferred certificate is the recipient, while this object's
				// key and certificate sign.
				SignedAndEnvelopedData seData = separser.generateSigAndEnvelop_extendC(PKCSObjectIdentifiers.signedAndEnvelopedData,
						data, otherCert.selectCert(0), cert, priKey);
				out = Parser.writeDERObj2Bytes(separser.generateSigAndEnvelopContent(seData).getDERObject());
			} catch (Exception e) {
				throw new JAPIException(e.getMessage());
			}
			break;
		// Op 3 performs no operation and returns null.
		case 3:
			break;
		default:
			throw new JAPIException("Op isn't supported");
		}
		return out;
	}

	/**
	 * 验证数字信封方法
	 * @param op 0:签名;1:加密;2:签名后加密;3:不处理
	 * @param otherCert 传入另外一张证书，签名后加密时使用
	 * @param algID 算法标识，当前未使用
	 * @param evp 数字信封
	 * @param src 原文
	 * @param flag 是否附加原文
	 * @return 原文
	 * @throws JAPIException
	 */
	protected byte[] vfyEncEvp(int op,JAPICertificate otherCert,int algID,byte[] evp,byte[] src,boolean flag)
			throws JAPIException{
		Session session = JAPIEngine.getSession();

		byte[] out = null;

		// The envelope is parsed as a ContentInfo before the op is examined, so input whose top
		// element is not a SEQUENCE fails for every op.
		ASN1InputStream ais = new ASN1InputStream(new ByteArrayInputStream(evp));
		ContentInfo ci = null;
		try {
			ci = new ContentInfo((ASN1Sequence)ais.readObject());
		} catch (Exception e) {
			throw new JAPIException(e.getMessage());
		} 
		
		switch(op){
		case 0:
			SignedData signData = null;
			try {
				SignedDataParser sParser = new SignedDataParser(session);
				signData = sParser.getSignedDataFromContentInfo(ci);
				if(flag){
					// In attached mode the signature is checked against this object's preferred
					// certificate. Content of type data is returned as its octets, while other
					// content types are re-encoded to DER. A failed check leaves out null rather
					// than throwing.
					if(sParser.verifySignedData(signData, selectCert(0))){
						if(signData.getContentInfo().getContentType().equals(PKCSObjectIdentifiers.data)){
							out = ((ASN1OctetString)signData.getContentInfo().getContent()).getOctets();
						}else{
							out = Parser.writeDERObj2Bytes(signData.getContentInfo().getContent().getDERObject());
						}
					}
				}else{
					// In detached mode the signature is checked over src, and the same src array
					// is returned on success.
					if(sParser.verifySignedData(signData,src, selectCert(0))){
						out = src;
					}
				}	
			} catch (Exception e) {
				throw new JAPIException(e.getMessage());
			}
			break;
		case 1:
			EnvelopedData envData = null;
			try {
				EnvelopedDataParser eParser = new EnvelopedDataParser(session);
				envData = eParser.getEnvelopedDataFromContentInfo(ci);
				// Decryption prefers the encryption pair, the reverse of signEncEvp's signing
				// order; key and certificate are still switched together.
				JKey priKey = encPriKey;
				X509Cert cert = encryptCert;
				if(priKey == null){
					priKey = signPriKey;
					cert = signCert;
				}
				if(priKey == null){
					throw new JAPIException("PriKey Not Found");
				}
				out = eParser.decodeEnvelop(envData, cert, priKey);
			} catch (Exception e) {
				throw new JAPIException(e.getMessage());
			}
			break;
		case 2:
			if(otherCert == null){
				throw new JAPIException("Cert Must not be null");
			}
			SignedAndEnvelopedData seData = null;
			try {
				SigAndEnvelopParser seParser = new SigAndEnvelopParser(session);
				seData = seParser.getSigAndEnvelopFromContentInfo(ci);
				JKey priKey = encPriKey;
				X509Cert cert = encryptCert;
				if(priKey == null){
					priKey = signPriKey;
					cert = signCert;
				}
				if(priKey == null){
					throw new JAPIException("PriKey Not Found");
				}
				// The other object's preferred certificate is passed as the sender certificate,
				// while this object's pair opens the envelope.
				out = seParser.decodeSigAndEnvelop_extendC(seData, cert, priKey, otherCert.selectCert(0));
			} catch (Exception e) {
				throw new JAPIException(e.getMessage());
			}
			break;
		case 3:
			break;
		default:
			throw new JAPIException("Op isn't supported");
		}
		return out;
	}
	/////////////////////////////////////////////////////////
	//
	//	PRIVATE Methods
	//
	/////////////////////////////////////////////////////////
	

	/**
	 * 解析Jpf格式证书<br>
	 * @param certContent 证书原文
	 * @param password 密码
	 * @throws Exception
	 */
	private void decodeJpfCertificate(byte[] certContent,byte[] password)throws Exception{
		byte[] tmp = null;
		if(encoder != null){
			// The decoder works on a copy of the caller's array rather than on the array itself.
			tmp = new byte[certContent.length];
			System.arraycopy(certContent, 0, tmp, 0, tmp.length);
			tmp = encoder.decode(tmp);
		}else{
			tmp = certContent;
		}
		Jpf jpf = new Jpf(JAPIEngine.getSession());
		// The password bytes become characters through the platform default charset.
		jpf.open(tmp,new String(password).toCharArray());
		signCert = jpf.getSignCert();
		encryptCert = jpf.getEncryptCert();
		signPriKey = jpf.getSignPrivKey();
		encPriKey = jpf.getEncryptPrivKey();
		//get PubKeys
		SPKIParser parser = new SPKIParser();
		// Both public keys are derived from the two certificates, so a container missing either
		// certificate fails here and loadCertificate wraps the failure.
		signPubKey = parser.getPublicKey(signCert.getSubjectPublicKeyInfo());
		encPubKey = parser.getPublicKey(encryptCert.getSubjectPublicKeyInfo());
	}

	/**
	 * 解析X509格式证书<br>
	 * @param certContent 证书原文
	 * @throws Exception
	 */
	private void decodeX509Certificate(byte[] certContent)throws Exception{
		byte[] tmp = null;
		if(encoder != null){
			tmp = new byte[certContent.length];
			System.arraycopy(certContent, 0, tmp, 0, tmp.length);
			tmp = encoder.decode(tmp);
		}else{
			tmp = certContent;
		}	
		SPKIParser parser = new SPKIParser();
		X509Cert cert = new X509Cert(tmp);

		// Only one slot and its public key are filled; every other field keeps whatever an earlier
		// load left.
		if(isSignCert(cert)){
			signCert = cert;
			signPubKey = parser.getPublicKey(signCert.getSubjectPublicKeyInfo());
		}else{
			encryptCert = cert;
			encPubKey = parser.getPublicKey(encryptCert.getSubjectPublicKeyInfo());
		}
	}

	/**
	 * 解析PFX格式证书<br>
	 * @param certContent 证书原文
	 * @param password 密码
	 * @throws Exception
	 */
	private void decodePfxCertificate(byte[] certContent,byte[] password)throws Exception{
		byte[] tmp = null;
		if(encoder != null){
			tmp = new byte[certContent.length];
			System.arraycopy(certContent, 0, tmp, 0, tmp.length);
			tmp = encoder.decode(tmp);
		}else{
			tmp = certContent;
		}	
		ByteArrayInputStream bis = new ByteArrayInputStream(tmp);
		PKCS12Parser parser = new PKCS12Parser();
		parser.load(bis);
		// The file must be decrypted with the password before its certificates and key can be
		// read.
		parser.decrypt(new String(password).toCharArray());
		X509Cert[] tcert = parser.getCertificates();
		for(int i = 0;i < tcert.length;i++){
			// Each certificate is routed by isSignCert; if several land in the same slot, the last
			// one wins.
			if(isSignCert(tcert[i])){
				signCert = tcert[i];
			}else{
				encryptCert = tcert[i];
			}
		}
		// The single private key is always stored as the signing key, whichever slot the
		// certificates went to.
		signPriKey = parser.getPrivateKey();
		//get PubKeys
		SPKIParser spkiparser = new SPKIParser();
		// Only one public key is derived: from the signing certificate when there is one,
		// otherwise from the encryption certificate.
		if(signCert != null){
			signPubKey = spkiparser.getPublicKey(signCert.getSubjectPublicKeyInfo());
		}else{
			encPubKey = spkiparser.getPublicKey(encryptCert.getSubjectPublicKeyInfo());
		}
	}

	/**
	 * 判断是否是用于签名证书<br>本方法以KeyUsage的第一位（DigitalSignature）为判断依据
	 * @param cert 证书
	 * @return 是否签名证书
	 */
	private boolean isSignCert(X509Cert cert){
		try{
			//检查是否有KeyUsage
			X509Extension extension = cert.getExtensions().getExtension(X509Extensions.KeyUsage);
			//如果没有KeyUsage则认为是签名证书
			if(extension == null){
				// When there is no key usage extension, the certificate counts as a signing
				// certificate; a certificate with no extension list fails in the lookup above and
				// reaches the same result through the catch.
				return true;
			}
			//检查DigitalSignature位
			byte[] value = extension.getValue().getOctets();
			DERInputStream dis = new DERInputStream(new ByteArrayInputStream(value));
			KeyUsage keyUsage = new KeyUsage((DERBitString)dis.readObject());
			byte[] t = keyUsage.getBytes();
			
			// digitalSignature is the first bit of the KeyUsage bit string, the 0x80 bit of the
			// first byte. A first byte of 0x20 gives false, while 0xA0 gives true.
			if((t[0] & 0x80) == 0){
				return false;
			}
		}catch(Exception e){
			// An undecodable key usage value is treated as a signing certificate.
			return true;
		}
		return true;
	}

	/**
	 * 根据type取证书<br>1:签名证书;2:加密证书;其它:优先签名证书
	 * @param certType 证书类型
	 * @return 证书
	 */
	protected X509Cert selectCert(int certType){
		// Selector 1 or 2 can return null when that slot is empty, which is why callers check the
		// result; any other value falls back from the signing to the encryption certificate.
		if(certType == 1 || 
				certType == 2){
			if(certType == 1){
				return signCert;
			}else{
				return encryptCert;
			}
		}else{
			if(signCert != null){
				return signCert;
			}
			return encryptCert;
		}
	}

	///////////////////////////////////////////////////////////
	/**
	 * 解码Ｐ７Ｂ包格式证书链流
	 * @param p7bInput Ｐ７Ｂ包格式证书链流
	 * @return 证书数组
	 * @throws Exception
	 */
	protected static X509Cert[] decodeP7bChain(InputStream p7bInput)throws Exception{
		P7BParser parser = new P7BParser();
		X509Cert[] certArray = parser.parseP7b(p7bInput);
		// The parsed certificates are put in leaf-to-top order before returning, which
		// verifyCertEx depends on.
		return sortCert(certArray);
	}
	/**
	 * 将证书数组传入，排序后返回，这是一个特例<br>保证第一个证书的ISSUER是第二个，而第一个证书就是持证者的证书
	 * @param certArray 证书数组
	 * @return 排序后的证书数组
	 * @throws Exception
	 */
	protected static X509Cert[] sortCert(X509Cert[] certArray)throws Exception{
		//如果数组只有一个则返回
		if(certArray.length == 1){
			// A single certificate is already in order.
			return certArray;
		} 
		LinkedList lList = new LinkedList();
		// The list is seeded with the first certificate, or with the second if the first is
		// self-issued. start tracks the issuer name at the top end and end tracks the subject name
		// at the bottom end.
		X509Name start = certArray[0].getIssuer();
		X509Name end = certArray[0].getSubject();
		if(start.equals(end)){
			lList.add(certArray[1]);
			start = certArray[1].getIssuer();
			end = certArray[1].getSubject();
		}else{
			lList.add(certArray[0]);
		}
		boolean flag = true;
		while(flag){
			flag = false;
			for(int i = 0;i < certArray.length;i++){
				X509Name issuer = certArray[i].getIssuer();
				X509Name subject = certArray[i].getSubject();
				
				// A certificate issued by the bottom subject is a child and goes to the front; a
				// certificate whose subject is the top issuer is a parent and goes to the back.
				// For [Root, Leaf, CA], seeding Leaf gives [Leaf], then [Leaf, CA], then [Leaf,
				// CA, Root].
				if(end.equals(issuer)){
					lList.addFirst(certArray[i]);
					end = certArray[i].getSubject();
					flag = true;
				}else if(start.equals(subject)){
					lList.addLast(certArray[i]);
					start = certArray[i].getIssuer();
					flag = true;
				}
				// Passes repeat while some certificate was attached, and stop as soon as the list
				// holds as many entries as the input.
				if(lList.size() == certArray.length){
					flag = false;
					break;
				}
			}	
		}
		// When the list is as long as the input, its elements are copied into the passed array,
		// which is reordered in place and returned.
		return (X509Cert[])lList.toArray(certArray);
	}
	/**
	 * 验证数组中的某个证书，适应的签发证书为另外一张
	 * @param cert 待验证证书
	 * @param rootCert 签发者证书
	 * @return 签名是否验证通过
	 */
	protected static boolean verifyCert(X509Cert cert,X509Cert rootCert)throws Exception{
		SubjectPublicKeyInfo spki = rootCert.getSubjectPublicKeyInfo();
		SPKIParser parser = new SPKIParser();	
		// The issuer's public key, parsed from its SPKI, checks the subject certificate's
		// signature through the shared session.
		return cert.verifyCertSign(JAPIEngine.getSession(), parser.getPublicKey(spki));
	}
	/**
	 * 判断给定时间是否在给定证书的有效期内
	 * @param cert 证书
	 * @param time 时间值
	 * @return 给定时间是否在有效期内
	 * @throws Exception
	 */
	private static boolean isInValidity(X509Cert cert,long time)throws Exception{
		long start = cert.getNotBefore().getDate().getTime();
		long end = cert.getNotAfter().getDate().getTime();
		// A time is valid when notBefore <= time < notAfter, so a time equal to notBefore passes
		// and one equal to notAfter fails.
		if(start > time || end <= time){
			return false;
		}
		return true;
	}

	/////////////////////////////////////////////////////////
	//
	//	PRIVATE Fields
	//
	/////////////////////////////////////////////////////////

	//证书类型
	private int certUsageType = 0;
	//签名证书
	private X509Cert signCert = null;
	//加密证书
	private X509Cert encryptCert = null;
	//签名私钥
	private JKey signPriKey = null;
	//加密私钥
	private JKey encPriKey = null;
	//签名公钥
	private JKey signPubKey = null;
	//加密公钥
	private JKey encPubKey = null;

	/**
	 * Null means the content is parsed as raw bytes; only loadCertificate with encode type 0 sets
	 * it, to the Base64 decoder.
	 */
	private JAPIEncode encoder = null;
}
