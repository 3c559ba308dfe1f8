package cn.com.lantevex;

import cn.com.jalletec.sof.AppConfig;
import cn.com.jalletec.sof.ConfigXMLParser;
import cn.com.jalletec.sof.SDCA_SOF_SecurityEngineDeal_Jdk14;
import cn.com.jalletec.sof.SDCA_SOF_SecurityEngineDeal_Jdk16;
import cn.com.jalletec.sof.SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn;
import cn.com.lantevex.exception.SOR_AlgorithmNotFoundException;
import cn.com.lantevex.exception.SOR_AppNotfoundException;
import cn.com.lantevex.exception.SOR_Base64Exception;
import cn.com.lantevex.exception.SOR_CRLException;
import cn.com.lantevex.exception.SOR_CertEncodeException;
import cn.com.lantevex.exception.SOR_CertificateException;
import cn.com.lantevex.exception.SOR_DecryptDataException;
import cn.com.lantevex.exception.SOR_EncryptDataException;
import cn.com.lantevex.exception.SOR_GetCertInfoException;
import cn.com.lantevex.exception.SOR_GetXMLSignInfoException;
import cn.com.lantevex.exception.SOR_HashException;
import cn.com.lantevex.exception.SOR_IOException;
import cn.com.lantevex.exception.SOR_InitException;
import cn.com.lantevex.exception.SOR_InvalidKeyException;
import cn.com.lantevex.exception.SOR_JDOMException;
import cn.com.lantevex.exception.SOR_KeyStoreException;
import cn.com.lantevex.exception.SOR_NoCTLsException;
import cn.com.lantevex.exception.SOR_NoSuchAlgorithmException;
import cn.com.lantevex.exception.SOR_NoSuchProviderException;
import cn.com.lantevex.exception.SOR_ParameterException;
import cn.com.lantevex.exception.SOR_ParameterNotSupportException;
import cn.com.lantevex.exception.SOR_ParseException;
import cn.com.lantevex.exception.SOR_Pkcs7DecodeException;
import cn.com.lantevex.exception.SOR_Pkcs7EncodeException;
import cn.com.lantevex.exception.SOR_Pkcs7SignException;
import cn.com.lantevex.exception.SOR_Pkcs7VerifySignException;
import cn.com.lantevex.exception.SOR_RandomNumberException;
import cn.com.lantevex.exception.SOR_ReadFileException;
import cn.com.lantevex.exception.SOR_RsaDecryptException;
import cn.com.lantevex.exception.SOR_RsaEncryptException;
import cn.com.lantevex.exception.SOR_RsaSignException;
import cn.com.lantevex.exception.SOR_RsaVerifySignException;
import cn.com.lantevex.exception.SOR_SecurityException;
import cn.com.lantevex.exception.SOR_SignDataException;
import cn.com.lantevex.exception.SOR_SignatureException;
import cn.com.lantevex.exception.SOR_TsException;
import cn.com.lantevex.exception.SOR_UnrecoverableKeyException;
import cn.com.lantevex.exception.SOR_ValidateCertException;
import cn.com.lantevex.exception.SOR_VerifySignDataException;
import cn.com.lantevex.exception.SOR_WriteFileException;
import cn.com.lantevex.exception.SOR_XmlEncodeException;
import cn.com.lantevex.exception.SOR_XmlSignException;
import cn.com.lantevex.exception.SOR_XmlVerifySignException;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.bouncycastle.cms.CMSException;

/**
 * Base type for the security engines. Callers obtain a concrete engine only through GetInstance,
 * which picks the subclass from the application's configuration.
 */
public abstract class SOF_SecurityEngineDeal {
    private static final Log LOG = LogFactory.getLog(SOF_SecurityEngineDeal.class);

    /**
     * 所有子类必须使用GetInstance创建实例
     */
    protected SOF_SecurityEngineDeal() throws SOR_InitException, SOR_IOException {
    }


    /**
     * 获取相应的AppName开发终端的对象
     *
     * @param appName 配置文件中Application的name属性
     * @return SOF_SecurityEngineDeal一个静态工厂方式返回其某一个子类实例
     * @throws SOR_IOException
     * @throws SOR_JDOMException
     * @throws SOR_InitException
     * @throws SOR_AppNotfoundException
     */
    public static SOF_SecurityEngineDeal GetInstance(String appName) throws SOR_InitException, SOR_JDOMException, SOR_IOException, SOR_AppNotfoundException {
        // The configuration is parsed again on every call. Nothing is cached here, so each
        // instance reflects the configuration as it stands at that moment.
        LOG.debug("GetInstance start!");
        Map appMap = ConfigXMLParser.parse();
        AppConfig appConfig = (AppConfig) appMap.get(appName);
        // An unknown or null appName gives no entry in the map. That case is reported as
        // SOR_AppNotfoundException rather than returning null.
        if (appConfig == null) {
            LOG.error("SOR_AppNotfoundException");
            throw new SOR_AppNotfoundException();
        }
        LOG.debug("GetInstance end!");

        // The provider check comes before the JDK version check. A "DatechCrypto" provider
        // therefore always gets the DeAn engine, whatever jdk_version says. Reordering these
        // branches would change which engine is chosen.
        if ("DatechCrypto".equals(appConfig.getProvider())) {
            return new SDCA_SOF_SecurityEngineDeal_Jdk16_DeAn(appConfig);
        } else if (appConfig.getJdk_version() != null && appConfig.getJdk_version().equals("14")) {
            return new SDCA_SOF_SecurityEngineDeal_Jdk14(appConfig);
        } else {
            return new SDCA_SOF_SecurityEngineDeal_Jdk16(appConfig);
        }
    }

    /*
      * SOF_SetCertTrustList 添加证书信任列表
      * @param string ctlName [in]证书缩略名称
      * @param string cerPath [in]证书文件路径
      * @return boolean
      * @throws SOR_ParameterException
      */
    public abstract boolean SOF_SetCertTrustList(String ctlName, String cerPath) throws SOR_ParameterException;

    /**
     * SOF_QueryCertTrustListAltNames 获得证书信任列表缩略名称列表，以;分隔
     * @return string
     * @throws SOR_NoCTLsException
     */
    public abstract String SOF_QueryCertTrustListAltNames() throws SOR_NoCTLsException;

    /**
     * SOF_QueryCertTrustList  获得证书信任列表内容
     * @param string ctlName [in]备注 根据SOF_QueryCertTrustListAltNames查询到的证书缩略名
     * @return string base64证书信任列表内容
     * @throws SOR_ParameterException
     * @throws SOR_NoCTLsException
     */
    public abstract String SOF_QueryCertTrustList(String ctlName) throws SOR_ParameterException, SOR_NoCTLsException;

    /**
     * 删除信任证书，根据备注别名来删除
     *
     * @param CtlAuthIdes
     * @throws SOR_NoCTLsException
     * @throws SOR_ParameterException
     */
    public abstract boolean SOF_DelCertTrustList(String CtlAuthIdes) throws SOR_ParameterException, SOR_NoCTLsException;

    /**
     * 设置签名算法
     *
     * @param signMethod 参阅SOF_SignatureConstants所有签名算法的KEY值
     * @throws SOR_ParameterNotSupportException
     * @throws NullPointerException
     * @throws SOR_AlgorithmNotFoundException
     */
    public abstract void SOF_SetSignMethod(int signMethod) throws NullPointerException, SOR_ParameterNotSupportException, SOR_AlgorithmNotFoundException;

    /**
     * 获取签名算法
     *
     * @return 参阅SOF_SignatureConstants所有签名算法的KEY值
     */
    public abstract String SOF_GetSignMethod();

    /**
     * 设置加密算法
     *
     * @param encryptMethod 加密算法参阅SOF_CrptoAlgConstants所有加密密码算法的KEY值
     * @throws SOR_AlgorithmNotFoundException
     * @throws SOR_ParameterNotSupportException
     */
    public abstract void SOF_SetEncryptMethod(int encryptMethod) throws SOR_AlgorithmNotFoundException, SOR_ParameterNotSupportException;

    /**
     * 获取加密算法
     *
     * @return 参阅SOF_CrptoAlgConstants所有加密密码算法的KEY值
     */
    public abstract String SOF_GetEncryptMethod();

    /**
     * 获取服务器相应证书
     *
     * @param certType 证书类型
     * @return 服务器证书内容（BASE64编码）
     * @throws SOR_ParameterNotSupportException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_GetServerCertificate(int certType) throws SOR_ParameterNotSupportException, SOR_Base64Exception;

    /**
     * 取得指定长度的随机数
     *
     * @param len
     * @return random Base64
     * @throws SOR_RandomNumberException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_GenRandom(int len) throws SOR_RandomNumberException, SOR_Base64Exception;

    /**
     * 获取证书中不同内容，当证书扩展项为自定义项时，可以通过OID号来取得,公用项目可以使用此接口，进行自定义和扩展项的信息解析
     *
     * @param Base64cert
     * @param type
     * @return 显示证书信息
     * @throws SOR_CertEncodeException,SOR_ParameterNotSupportException
     * @throws SOR_Base64Exception
     * @throws SOR_GetCertInfoException
     */
    public abstract String SOF_GetCertInfo(String Base64cert, int type) throws NullPointerException, SOR_CertEncodeException, SOR_ParameterNotSupportException, SOR_Base64Exception, SOR_GetCertInfoException;

    /**
     * 获取证书中自定义或扩展项信息，例如：单位电子邮箱
     *
     * @param Base64cert
     * @param oid
     * @return 显示证书信息
     * @throws SOR_Base64Exception
     * @throws NullPointerException
     * @throws SOR_GetCertInfoException
     * @throws SOR_CertEncodeException
     */
    public abstract String SOF_GetCertInfoByOid(String Base64cert, String oid) throws SOR_Base64Exception, NullPointerException, SOR_GetCertInfoException, SOR_CertEncodeException;

    /**
     * 校验证书合法性
     *
     * @param Base64cert
     * @return 校验结果，参阅SOF_CertCodeList中SOF_VALIDATE_CERT_*的值
     * @throws SOR_CertificateException
     * @throws SOR_GetCertInfoException
     * @throws SOR_ValidateCertException
     * @throws SOR_Base64Exception
     * @throws NullPointerException
     */
    public abstract int SOF_ValidateCert(String Base64cert) throws SOR_CertificateException, SOR_GetCertInfoException, SOR_ValidateCertException, SOR_Base64Exception, NullPointerException;

    /**
     * RSA签名数据
     *
     * @param Base64data（签名明文Base64 编码）
     * @return 签名值（Base64 编码）
     * @throws SOR_AlgorithmNotFoundException
     * @throws NullPointerException
     * @throws SOR_HashException
     * @throws SOR_RsaSignException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_SignData(String Base64data) throws SOR_AlgorithmNotFoundException, SOR_Base64Exception, SOR_HashException, SOR_RsaSignException, NullPointerException;

    /**
     * RSA验证签名数据数据
     *
     * @param Base64data
     * @param Base64signdata
     * @param Base64cert（签名原文，签名值，验证签名数据用到的证书（Base64编码显示证书信息））
     * @return Yes or No
     * @throws NullPointerException
     * @throws SOR_ReadFileException
     * @throws SOR_HashException
     * @throws SOR_GetCertInfoException
     * @throws SOR_VerifySignDataException
     * @throws SOR_CertEncodeException
     * @throws SOR_Base64Exception
     * @throws SOR_RsaSignException
     */
    public abstract boolean SOF_VerifySignedData(String Base64data, String Base64signdata, String Base64cert) throws NullPointerException, SOR_ReadFileException, SOR_CertEncodeException, SOR_VerifySignDataException, SOR_Base64Exception, SOR_HashException, SOR_GetCertInfoException, SOR_RsaSignException;

    /**
     * RSA签名文件
     *
     * @param filePath 待签文件路径
     * @return 签名值（Base64 编码）
     * @throws NullPointerException
     * @throws SOR_Base64Exception
     * @throws SOR_ReadFileException
     * @throws SOR_RsaSignException
     * @throws SOR_HashException
     * @throws SOR_AlgorithmNotFoundException
     */
    public abstract String SOF_SignFile(String filePath) throws NullPointerException, SOR_Base64Exception, SOR_ReadFileException, SOR_RsaSignException, SOR_AlgorithmNotFoundException, SOR_HashException;

    /**
     * RSA验证文件签名
     *
     * @param filePath 待签文件路径
     * @return YES or NO
     * @throws NullPointerException
     * @throws SOR_ReadFileException
     * @throws SOR_HashException
     * @throws SOR_VerifySignDataException
     * @throws SOR_CertEncodeException
     * @throws SOR_Base64Exception
     * @throws SOR_RsaVerifySignException
     * @throws SOR_GetCertInfoException
     */
    public abstract boolean SOF_VerifySignedFile(String filePath, String signatureValue, String certString) throws NullPointerException, SOR_ReadFileException, SOR_CertEncodeException, SOR_VerifySignDataException, SOR_Base64Exception, SOR_HashException, SOR_GetCertInfoException, SOR_RsaVerifySignException;

    /**
     * 对称加密数据
     *
     * @param encryptData（原文，Base64编码）
     * @param symKey（对称密钥Base64编码）
     * @return 加密后的值（Base64编码）
     * @throws NullPointerException
     * @throws SOR_EncryptDataException
     * @throws SOR_IOException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_EncryptData(String encryptData, String symKey) throws NullPointerException, SOR_EncryptDataException, SOR_IOException, SOR_Base64Exception;

    /**
     * 对称解密数据
     *
     * @param encryptData（原文，Base64编码）
     * @param symKey（对称密钥Base64编码）
     * @return 解密后的值（Base64编码）
     * @throws NullPointerException
     * @throws SOR_DecryptDataException
     * @throws SOR_IOException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_DecryptData(String encryptData, String symKey) throws NullPointerException, SOR_DecryptDataException, SOR_IOException, SOR_Base64Exception;

    /**
     * 对称加密文件
     *
     * @param upFilePath 待加密文件路径
     * @param downFilePath 生成加密文件路径
     * @param Base64SymKey（对称密钥Base64编码）
     * @return YES OR NO
     * @throws NullPointerException
     * @throws SOR_ReadFileException
     * @throws SOR_WriteFileException
     * @throws SOR_EncryptDataException
     * @throws SOR_Base64Exception
     */
    public abstract boolean SOF_EncryptFile(String upFilePath, String downFilePath, String Base64SymKey) throws NullPointerException, SOR_ReadFileException, SOR_WriteFileException, SOR_EncryptDataException, SOR_Base64Exception;

    /**
     * 对称解密文件
     *
     * @param upFilePath 待解密文件路径
     * @param downFilePath 生成解密文件路径
     * @param Base64SymKey（对称密钥Base64编码）
     * @return YES OR NO
     * @throws NullPointerException
     * @throws SOR_ReadFileException
     * @throws SOR_WriteFileException
     * @throws SOR_DecryptDataException
     * @throws SOR_Base64Exception
     */
    public abstract boolean SOF_DecryptFile(String upFilePath, String downFilePath, String Base64SymKey) throws NullPointerException, SOR_ReadFileException, SOR_WriteFileException, SOR_DecryptDataException, SOR_Base64Exception;

    /**
     * RSA公开密钥加密数据数据
     *
     * @param encryptData 加密明文（Base64 编码）
     * @param Base64cert  加密用的证书（Base64编码显示证书信息）
     * @return （Base64 编码）
     * @throws NullPointerException
     * @throws SOR_CertEncodeException
     * @throws SOR_GetCertInfoException
     * @throws SOR_EncryptDataException
     * @throws SOR_Base64Exception
     * @throws SOR_RsaEncryptException
     */
    public abstract String SOF_PubKeyEncrypt(String encryptData, String Base64cert) throws NullPointerException, SOR_CertEncodeException, SOR_GetCertInfoException, SOR_EncryptDataException, SOR_Base64Exception, SOR_RsaEncryptException;

    /**
     * RSA私钥解密数据数据
     *
     * @param encryptData 解密密文（Base64 编码）
     * @return base64 decode
     * @throws NullPointerException
     * @throws SOR_DecryptDataException
     * @throws SOR_Base64Exception
     * @throws SOR_RsaDecryptException
     */
    public abstract String SOF_PriKeyDecrypt(String encryptData) throws NullPointerException, SOR_DecryptDataException, SOR_Base64Exception, SOR_RsaDecryptException;

    /**
     * RSA签名数据（输出P7验证签名数据格式和签名数据的组合）
     *
     * @param Base64data 签名明文Base64
     * @return p7验证签名数据格式和签名数据的组合
     * @throws NullPointerException
     * @throws SOR_SignDataException
     * @throws SOR_Pkcs7SignException
     * @throws SOR_Pkcs7EncodeException
     * @throws SOR_Base64Exception
     * @throws SOR_CertificateException
     * @throws SOR_InvalidKeyException
     * @throws SOR_KeyStoreException
     * @throws SOR_NoSuchAlgorithmException
     * @throws SOR_UnrecoverableKeyException
     * @throws SOR_SecurityException
     * @throws SOR_NoSuchProviderException
     * @throws SOR_SignatureException
     */
    public abstract String SOF_SignDataByP7(String Base64data) throws NullPointerException, SOR_SignDataException, SOR_Pkcs7SignException, SOR_Pkcs7EncodeException, SOR_Base64Exception, SOR_CertificateException, SOR_InvalidKeyException, SOR_KeyStoreException, SOR_NoSuchAlgorithmException, SOR_UnrecoverableKeyException, SOR_SecurityException, SOR_NoSuchProviderException, SOR_SignatureException;

    /**
     * 验证P7签名数据
     *
     * @param Base64p7data 验证签名（Base64编码P7格式签名信息）
     * @return Yes or NO
     * @throws NullPointerException
     * @throws SOR_VerifySignDataException
     * @throws SOR_Pkcs7EncodeException
     * @throws SOR_Base64Exception
     * @throws SOR_Pkcs7VerifySignException
     * @throws SOR_InvalidKeyException
     * @throws SOR_SecurityException
     * @throws SOR_CRLException
     * @throws SOR_NoSuchProviderException
     * @throws SOR_NoSuchAlgorithmException
     * @throws SOR_SignatureException
     * @throws SOR_CertificateException
     */
    public abstract boolean SOF_VerifySignedDataByP7(String Base64p7data) throws NullPointerException, SOR_VerifySignDataException, SOR_Pkcs7EncodeException, SOR_Base64Exception, SOR_Pkcs7VerifySignException, SOR_InvalidKeyException, SOR_SecurityException, SOR_CRLException, SOR_NoSuchProviderException, SOR_NoSuchAlgorithmException, SOR_SignatureException, SOR_CertificateException;

    /**
     * 获取P7签名数据信息，包括（签名原文内容、签名值、验证签名数据用到的证书（Base64编码显示证书信息））
     *
     * @param Base64p7data 验证签名（Base64编码P7格式签名信息）
     * @param infoType     待获取信息的类型
     * @return 对应类型的签名数据信息
     * @throws NullPointerException
     * @throws SOR_VerifySignDataException
     * @throws SOR_Pkcs7EncodeException
     * @throws SOR_Base64Exception
     * @throws SOR_Pkcs7SignException
     * @throws SOR_InvalidKeyException
     * @throws SOR_SecurityException
     * @throws SOR_CRLException
     * @throws SOR_NoSuchProviderException
     * @throws SOR_NoSuchAlgorithmException
     * @throws SOR_CertificateException
     * @throws SOR_SignatureException
     * @throws SOR_Pkcs7DecodeException
     */
    public abstract String SOF_GetP7SignDataInfo(String Base64p7data, int infoType) throws NullPointerException, SOR_VerifySignDataException, SOR_Pkcs7EncodeException, SOR_Base64Exception, SOR_Pkcs7SignException, SOR_InvalidKeyException, SOR_SecurityException, SOR_CRLException, SOR_NoSuchProviderException, SOR_NoSuchAlgorithmException, SOR_CertificateException, SOR_SignatureException, SOR_Pkcs7DecodeException;

    //===============================XML签名验证签名==========================
    public abstract String SOF_SignDataXML(String bsSrc) throws NullPointerException, SOR_XmlEncodeException, SOR_SignDataException, SOR_XmlSignException;

    /**
     * Returns whether the XML signature contained in bsSrc verifies.
     */
    public abstract boolean SOF_VerifySignedDataXML(String bsSrc) throws NullPointerException, SOR_XmlEncodeException, SOR_VerifySignDataException, SOR_XmlVerifySignException;

    /**
     * nType selects which item of the XML signature to return. An unsupported value raises
     * SOR_ParameterNotSupportException.
     */
    public abstract String SOF_GetXMLSignatureInfo(String bsSrc, short nType) throws NullPointerException, SOR_XmlEncodeException, SOR_VerifySignDataException, SOR_ParameterNotSupportException, SOR_GetXMLSignInfoException, SOR_JDOMException;
    //==========================================================================

    /**
     * 生成时间戳请求
     *
     * @param strData 待签数据
     * @return (base64签名数据)
     * @throws NullPointerException
     * @throws SOR_HashException
     * @throws SOR_TsException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_CreateTimeStampRequest(String strData) throws NullPointerException, SOR_HashException, SOR_TsException, SOR_Base64Exception;


    /**
     * 签发时间戳应答
     *
     * @param strRequest 时间戳请求(base64)
     * @return base64签名数据
     * @throws NullPointerException
     * @throws SOR_SignDataException
     * @throws SOR_TsException
     * @throws SOR_Base64Exception
     */
    public abstract String SOF_CreateTimeStampResponse(String strRequest) throws NullPointerException, SOR_SignDataException, SOR_TsException, SOR_Base64Exception;

    /**
     * 验证时间戳
     *
     * @param strP7Base64 时间戳(base64)
     * @param strData     签名原文
     * @return boolen
     * @throws NullPointerException
     * @throws SOR_VerifySignDataException
     * @throws SOR_HashException
     * @throws SOR_TsException
     * @throws SOR_Base64Exception
     */
    public abstract boolean SOF_VerifyTimeStamp(String strP7Base64, String strData) throws NullPointerException, SOR_VerifySignDataException, SOR_HashException, SOR_TsException, SOR_Base64Exception;

    /**
     * 获取时间戳信息
     *
     * @param strP7Base64 时间戳(base64)
     * @param type        待获取信息的类型
     * @return str
     * @throws NullPointerException
     * @throws SOR_VerifySignDataException
     * @throws SOR_ParameterNotSupportException
     * @throws SOR_TsException
     * @throws SOR_Base64Exception
     * @throws SOR_ParseException
     */
    public abstract String SOF_GetTimeStampInfo(String strP7Base64, int type) throws NullPointerException, SOR_VerifySignDataException, SOR_ParameterNotSupportException, SOR_TsException, SOR_Base64Exception, SOR_ParseException;

    /**
     * 信封加密实现
     */
    public abstract String SOF_EncodeP7EnvelopedData(byte[] strData, String cerBase64) throws IOException, NoSuchAlgorithmException, NoSuchProviderException, CMSException, SOR_Base64Exception, CertificateException;

    /**
     * 信封解密
     */
    public abstract byte[] SOF_DecodeP7EnvelopedData(String newsData) throws NoSuchProviderException, CMSException, IOException;

}
