/*
 * Helpers around the jit.japi certificate classes. They load certificates from files or Base64
 * strings, Base64-encode and decode bytes, wrap text at 64 columns, render bytes as hex and pick
 * one attribute out of a DN string. loadX509CerCertificateFromFile and loadPfxCertificateFromFile
 * delegate to loadCertificateFromFile, retrying with the second encoding when the first attempt
 * throws. parseBase64Format chains base64Encode and convertStrAddCRPer64. All methods are static
 * and stateless apart from the shared logger and the digit table used by toHex.
 */
package cn.com.jalletec.security.util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import jit.japi.JAPIBase64Encode;
import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPICertificateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * getItemFromDN 方法根据用户传入的name 取得 DN 中对应的项
 */
public class JAPICertToolkit
{
	private static final Log LOG =
		LogFactory.getLog(JAPICertToolkit.class);

    /**
     * 装载生成的证书,证书形式为X.509_CER
     * 
     * @param filePath
     * @return
     * @throws FileNotFoundException
     * @throws JAPICertificateException
     */
    public static JAPICertificate
		loadX509CerCertificateFromFile(String filePath)
        throws FileNotFoundException, JAPICertificateException
    {
        LOG.debug("loadX509CerCertificateFromFile start!");

        JAPICertificate cer = null;

		// 先按DER编码装载，失败再按Base64编码装载
		try {
			cer = loadCertificateFromFile(
            	2, filePath, null,
				0);
		} catch(Exception ex) {
			LOG.debug("JAPI_DER_TYPE:Try Base64 Type");
			cer = loadCertificateFromFile(
				    2, filePath, null,
					1);
		}

        // This is reached only if one of the two attempts returned without throwing.
        LOG.debug("证书装载……成功");

        LOG.debug("loadX509CerCertificateFromFile end!");

        return cer;
    }

    /**
     * 读取pfx证书
     * 
     * @param filePath
     * @return
     * @throws FileNotFoundException
     * @throws JAPICertificateException
     */
    public static JAPICertificate
		loadPfxCertificateFromFile(String filePath, String password)
        throws FileNotFoundException, JAPICertificateException
    {
        LOG.debug("loadPfxCertificateFromFile start!");

        JAPICertificate cer = null;

		// 先按DER编码装载，失败再按Base64编码装载
		try {
            cer = loadCertificateFromFile(
                3, filePath, password,
				0);
		} catch(Exception ex) {
			LOG.debug("JAPI_DER_TYPE:Try Base64 Type");
            cer = loadCertificateFromFile(
                3, filePath, password,
				1);
		}

        LOG.debug("证书装载……成功");

        LOG.debug("loadPfxCertificateFromFile end!");

        return cer;
    }

    public static JAPICertificate loadCertificateFromFile(
		int certType, String filePath,
        String password, int encodeType)
        throws FileNotFoundException, JAPICertificateException
    {
        LOG.debug("loadCertificateFromFile start!");

		byte[] passwordbytes = null;
		// A null password stays null and is passed on as null bytes. Otherwise it is encoded with
		// the platform default charset.
		if(password != null)
			passwordbytes = password.getBytes();

        //装载证书
        JAPICertificate cert = new JAPICertificate();
        FileInputStream in = new FileInputStream(filePath);
        JAPICertParameters param =
            new JAPICertParameters(certType, in, passwordbytes, encodeType);

        // The finally block hands the stream to JdkX509CertTookit.close whether loadCertificate
        // succeeds or throws.
        try
        {
            cert.loadCertificate(param);
        }
        finally
        {
            JdkX509CertTookit.close(in);
        }

        LOG.debug("loadCertificateFromFile end!");

        return cert;
    }

    /**
     * 通过base64String来装载证书 证书类型为X.509 CER，传入的base64String应该是DER编码的
     * 
     * @param base64EncodeCert
     * @return
     * @throws JAPICertificateException
     */
    public static JAPICertificate
		loadX509CerCertificateFromB64String(String base64EncodeCert)
        throws JAPICertificateException
    {
        LOG.debug("loadX509CerCertificateFromB64String start!");

        JAPICertificate cert =
            loadCertificateFromB64String(
                2, base64EncodeCert, null,
				0);

        LOG.debug("loadX509CerCertificateFromB64String end!");

        return cert;
    }

    public static JAPICertificate loadCertificateFromB64String(
		int certType, String base64EncodeCert,
        String password, int encodeType)
        throws JAPICertificateException
    {
        LOG.debug("loadCertificateFromB64String start!");

		byte[] passwordbytes = null;
		if(password != null)
			passwordbytes = password.getBytes();

        //装载证书
        JAPICertificate cert = new JAPICertificate();

        // The string is turned into bytes with the default charset and read from memory, so no
        // stream needs closing. A null base64EncodeCert throws NullPointerException here.
        JAPICertParameters param =
            new JAPICertParameters(
                certType, new ByteArrayInputStream(base64EncodeCert.getBytes()),
            	passwordbytes, encodeType);

        cert.loadCertificate(param);

        LOG.debug("loadCertificateFromB64String end!");

        return cert;
    }

    /**
     * base64Encode
     * 
     * @param data
     * @return
     */
    public static String base64Encode(byte[] data)
    {
        // Encodes the whole array. A null data array throws NullPointerException when data.length
        // is read.
        return base64Encode(data, 0, data.length);
    }

    /**
     * base64Encode
     * 
     * @param data
     * @param from
     * @param length
     * @return
     */
    public static String base64Encode(byte[] data, int from, int length)
    {
        // A new encoder is created on every call, so no encoder state is shared between calls or
        // threads.
        JAPIBase64Encode encoder = new JAPIBase64Encode();

        byte[] encodedBytes = encoder.encode(data, from, length);

        return new String(encodedBytes);
    }

    /**
     * base64Decode
     * 
     * @param encodedString
     * @return
     */
    public static byte[] base64Decode(String encodedString)
    {
        JAPIBase64Encode encoder = new JAPIBase64Encode();

        // The input string is converted with the default charset before decoding. A null string
        // throws NullPointerException.
        byte[] data = encoder.decode(encodedString.getBytes());

        return data;

    }

    /**
     * 转换base64格式
     * 
     * @param cert
     * @return
     * @throws JAPICertificateException
     */
    public static String parseBase64Format(JAPICertificate cert)
        throws JAPICertificateException
    {
        if (cert == null)
        {
            return null;
        }

        // The bytes returned by getCert(1) are Base64-encoded and then wrapped at 64 characters.
        String base64EncodeCert = base64Encode(cert.
            getCert(1));

        //将字符以每行64个字符换行
        base64EncodeCert = convertStrAddCRPer64(base64EncodeCert);

        return base64EncodeCert;
    }

    /**
     * 将字符以每行64个字符换行
     * 
     * @param str
     * @return
     */
    public static String convertStrAddCRPer64(String str)
    {
        // Example: 150 characters give 64 + "\n" + 64 + "\n" + 22, with no trailing newline. A
        // string of exactly 64 characters, or an empty one, comes back unchanged. A null input
        // throws NullPointerException at str.length().
        String strReturn = "";

        while (true)
        {
            if (str.length() > 64)
            {
                strReturn += str.substring(0, 64) + "\n";

                str = str.substring(64, str.length());

            }
            else
            {
                strReturn += str.substring(0, str.length());

                break;
            }
        }

        return strReturn;
    }

    /**
     * Lowercase digits, so toHex output is lowercase, for example byte 0xAB becomes "ab".
     */
    private static String digits = "0123456789abcdef";

    /**
     * toHex 转化为16进制数
     * 
     * @param data
     *            byte[] 输入的字节
     * @param length
     *            int 长度
     * @return String 转化后的16进制数
     */
    public static String toHex(byte[] data, int length)
    {
        StringBuffer buf = new StringBuffer();

        // The loop runs until i equals length. A length above data.length, or a negative length,
        // ends in ArrayIndexOutOfBoundsException.
        for (int i = 0; i != length; i++)
        {
            // Masking with 0xff turns a negative byte such as -1 into 255, giving "ff". Without
            // the mask, v >> 4 would be -1 and charAt would throw.
            int v = data[i] & 0xff;

            buf.append(digits.charAt(v >> 4));

            buf.append(digits.charAt(v & 0xf));
        }

        return buf.toString();
    }

    /**
     * Conver the byte[] data to Hex.
     * 
     * @param data
     *            byte[] 待转换字节
     * @return String 转换后的十六进制字符串
     */
    public static String toHex(byte[] data)
    {
        return toHex(data, data.length);
    }

    /**
     * 获得DN中指定项的值
     * 
     * @param certDN
     * @param name
     * @return
     */
    public static String getItemFromDN(String certDN, String name)
    {
        // The first component that starts with name followed by '=': at the start of the DN or
        // after a comma and its spaces. The value after the '=' is returned.
        int prefixIndex = certDN.indexOf(name + "=");
        // Example: for "CN=a, N=b" and name "N", the first hit is index 1 inside "CN=". The text
        // before it, "C", does not end with a comma, so the search resumes and finds index 6.
        // There "CN=a, " trims to "CN=a,", which does, so the loop stops. Matching is
        // case-sensitive.
        while (prefixIndex > 0 && !certDN.substring(0, prefixIndex).trim().endsWith(","))
        {
            prefixIndex = certDN.indexOf(name + "=", prefixIndex + 1);
        }

        if (prefixIndex == -1)
        {
            return null;
        }

        // The value runs from just after the '=' to the next comma or the end of the string. It is
        // not trimmed, so "CN= x" yields " x". In the example above there is no later comma, so
        // substring(8) returns "b".
        int nextCommaIndex = certDN.indexOf(",", prefixIndex);

        if (nextCommaIndex == -1)
        {
            return certDN.substring(prefixIndex + name.length() + 1);
        }
        else
        {
            return certDN.substring(prefixIndex + name.length() + 1, nextCommaIndex);
        }
    }

    public static void main(String[] args)
		throws Exception
    {

        // Reads Base64 text through JdkX509CertTookit, reloads it with encoding type 0, and prints
        // the subject to check both loaders agree.
        String base64Cert = JdkX509CertTookit.
				loadBase64X509CertificateFromFile("D:/jit/workspace/cc.cer");

		System.out.println(base64Cert);

        JAPICertificate cert = loadCertificateFromB64String(
			2,
			base64Cert, null, 
			0);

		System.out.println(cert.getSubject());
		
    }

}
