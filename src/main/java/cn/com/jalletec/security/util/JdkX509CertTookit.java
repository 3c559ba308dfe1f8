/*
 * Static helpers that handle X.509 material through the JDK's CertificateFactory. Certificates can
 * be parsed from bare base64, from base64 text wrapped here in PEM lines, or from files, and CRLs
 * and PKCS7 certificate paths are parsed the same way. The file-to-text path chains
 * loadX509CertificateFromFile into parseBase64Format, which encodes the DER bytes and rewraps them
 * with convertStrAddCRPer64. Subject lookups render an X500Principal in RFC1779 form and pass that
 * string to getItemFromDN. No mutable state is kept: the logger and the hex alphabet read by toHex
 * are the only fields.
 */
package cn.com.jalletec.security.util;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRLException;
import java.security.cert.CertPath;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import biz.source_code.base64Coder.Base64Coder;

/**
 * JDK X509证书工具类
 */
public class JdkX509CertTookit {

	/**
	 * The log category is taken from JAPICertToolkit.class, not from this class, so these debug
	 * and error entries are filtered under that class's name.
	 */
	private static final Log LOG = LogFactory.getLog(JAPICertToolkit.class);
	/**
	 * Lowercase hex alphabet indexed by a 4-bit value from 0 to 15; only toHex reads it.
	 */
	private static String digits = "0123456789abcdef";

	/**
	 * 将base64编码的证书字符串解析为X509证书对象
	 * 
	 * @param base64EncodeCert
	 *            证书base64编码格式字符串
	 * @return X509证书对象
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static X509Certificate loadX509Certificate(String base64EncodeCert)
			throws CertificateException, IOException {
		LOG.debug("loadX509Certificate start!");
		// 读证书
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// The argument must be bare base64 of the DER bytes, with no BEGIN/END lines, because it
		// is decoded to binary before the factory sees it.
		ByteArrayInputStream inStream = new ByteArrayInputStream(
				base64Decode(base64EncodeCert));
		// generateCertificate reads a single certificate from the stream, and an X.509 factory
		// returns an X509Certificate, so the cast holds.
		X509Certificate cert = (X509Certificate) cf.generateCertificate(inStream);
		LOG.debug("loadX509Certificate end!");
		return cert;
	}

	/**
	 * 根据证书文件名，读取Base64格式证书文件内容
	 * 
	 * @param filePath
	 *            含绝对路径证书文件名
	 * @return 证书base64格式字符串
	 * @throws CertificateException
	 * @throws IOException
	 */
	public static String loadBase64X509CertificateFromFile(String filePath) throws IOException,
			CertificateException {
		LOG.debug("loadBase64X509CertificateFromFile start!");
		// The file may hold DER or PEM, since the X.509 factory accepts both. Only its first
		// certificate is used.
		X509Certificate cert = loadX509CertificateFromFile(filePath);
		String base64EncodeCert = parseBase64Format(cert);
		LOG.debug("loadBase64X509CertificateFromFile end!");
		return base64EncodeCert;
	}

	/**
	 * 将X509证书格式转换为base64编码的字符串
	 * 
	 * @param x509Cert
	 *            X509证书格式
	 * @return base64编码格式字符串
	 * @throws CertificateEncodingException
	 * @throws IOException
	 */
	public static String parseBase64Format(X509Certificate x509Cert)
			throws CertificateEncodingException, IOException {
		// A null certificate yields null instead of throwing.
		if (x509Cert == null) {
			return null;
		}
		// getEncoded gives the DER bytes. For example, a 1000-byte certificate encodes to 1336
		// characters, which convertStrAddCRPer64 then splits into 20 lines of 64 and a last line
		// of 56. The lines are joined by '\n', with no header, footer or trailing newline.
		String base64EncodeCert = String.valueOf(Base64Coder.encode(x509Cert.getEncoded()));
		// Any line breaks are removed and the text is rewrapped at 64 columns.
		base64EncodeCert = base64EncodeCert.replaceAll("\r\n", "");
		base64EncodeCert = convertStrAddCRPer64(base64EncodeCert);
		return base64EncodeCert;
	}

	/**
	 * 根据证书文件名，读取X509格式证书文件内容
	 * 
	 * @param filePath
	 *            含绝对路径证书文件名
	 * @return X509证书对象
	 * @throws IOException
	 * @throws CertificateException
	 */
	public static X509Certificate loadX509CertificateFromFile(String filePath) throws IOException,
			CertificateException {
		LOG.debug("loadX509CertificateFromFile start!");
		// 读证书
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cert;
		// try-with-resources closes the file even when parsing throws. A missing file surfaces as
		// FileNotFoundException, which is an IOException.
		try (FileInputStream in = new FileInputStream(filePath)) {
			cert = (X509Certificate) cf.generateCertificate(in);
		}
		LOG.debug("loadX509CertificateFromFile end!");
		return cert;
	}

	/**
	 * 根据base64编码的字符串数据生成证书对象
	 * 
	 * @param base64EncodeCert
	 *            base64编码的证书
	 * @return X509证书对象
	 * @throws IOException
	 * @throws CertificateException
	 */
	public static X509Certificate loadX509CertificateFromB64String(String base64EncodeCert)
			throws IOException, CertificateException {
		LOG.debug("loadX509CertificateFromB64String start!");
		// Adding BEGIN/END CERTIFICATE lines around the text makes the factory take its PEM route.
		// Unlike loadX509Certificate, the caller's base64 is therefore not decoded by this class.
		StringBuffer strX509Cert = new StringBuffer(
				"-----BEGIN CERTIFICATE-----\n\r");
		strX509Cert.append(base64EncodeCert).append("\n\r").append(
				"-----END CERTIFICATE-----");
		base64EncodeCert = strX509Cert.toString();
		// 将base64编码证书解码成X.509格式证书
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509Certificate cert = (X509Certificate) cf
				.generateCertificate(new ByteArrayInputStream(base64EncodeCert
						.getBytes()));
		LOG.debug("loadX509CertificateFromB64String end!");
		return cert;
	}

	/**
	 * 根据证书吊销列表文件的路径，读取证书吊销列表对象
	 * 
	 * @param filePath
	 *            证书吊销列表文件路径
	 * @return 证书吊销列表对象
	 * @throws IOException
	 * @throws CRLException
	 * @throws CertificateException
	 */
	public static X509CRL loadX509CRLFromFile(String filePath) throws IOException,
			CRLException, CertificateException {
		LOG.debug("loadX509CRLFromFile start!");
		// 读CRL
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		X509CRL crl;
		// As with certificates, the file is closed on every exit path, and only the first CRL it
		// holds is parsed.
		try (FileInputStream in = new FileInputStream(filePath)) {
			crl = (X509CRL) cf.generateCRL(in);
		}
		LOG.debug("loadX509CRLFromFile end!");
		return crl;
	}

	/**
	 * 关闭流（null时不做处理），关闭时的错误只记录日志
	 * 
	 * @param stream
	 *            要关闭的流
	 */
	public static void close(Closeable stream) {
		// A null stream is skipped, and an IOException from close is logged at error level, not
		// rethrown. A RuntimeException from close still propagates to the caller.
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
			LOG.error(e);
		}
	}

	/**
	 * base64编码
	 * 
	 * @param plainbytes
	 */
	public static String base64Encode(byte[] plainbytes) throws IOException {
		LOG.debug("base64Encode start!");
		// A thin logged wrapper around Base64Coder.encode. Unlike parseBase64Format, it adds no
		// 64-column line breaks.
		String base64Encode = String.valueOf(Base64Coder.encode(plainbytes));
		LOG.debug("base64Encode end!");
		return base64Encode;
	}

	/**
	 * base64解码
	 * 
	 * @param encodeString
	 */
	public static byte[] base64Decode(String encodeString) throws IOException {
		LOG.debug("base64Decode start!");
		// The declared IOException is never thrown by this body; malformed input fails inside
		// Base64Coder.decode instead.
		byte[] plainbytes = Base64Coder.decode(encodeString);
		LOG.debug("base64Decode end!");
		return plainbytes;
	}

	/**
	 * 根据项目名称获取X509证书主题DN项值
	 * 
	 * @param principal
	 *            证书主题
	 * @param name
	 *            项名称
	 * @return 证书中该项名称对应的值
	 */
	public static String getX500PrincipalItem(X500Principal principal,String name) {
		// The map overrides how these two attribute OIDs are named in the RFC1779 output. The
		// state or province then appears as S= and the email address as E=, and callers query them
		// with "S" and "E". A new map is built on each call.
		Map<String, String> keywords = new HashMap<String, String>();
		keywords.put("2.5.4.8", "S");
		keywords.put("1.2.840.113549.1.9.1", "E");
		// Example: a subject rendered as "CN=Test, S=Shanghai, O=Example", queried with name "S",
		// returns "Shanghai".
		String certDN = principal.getName(X500Principal.RFC1779, keywords);
		return getItemFromDN(certDN, name);
	}
	/**
	 * 从证书主题中得到DN名称
	 * 
	 * @param principal
	 *            证书主题
	 * @return 证书的DN名称
	 */
	public static String getX500Principal(X500Principal principal) {
		// Plain RFC1779 rendering with no keyword map, so attributes outside that format's own
		// keyword set appear in OID form.
		String certDN = principal.getName(X500Principal.RFC1779);
		return certDN;
	}
	
	/**
	 * 根据项名称得到该项对应的值，DN为RFC1779格式
	 * 
	 * @param certDN
	 *            证书主题DN项值
	 * @param name
	 *            项名称
	 * @return 证书中该项名称对应的值
	 */
	public static String getItemFromDN(String certDN, String name) {
		// Matches the first component that starts with name followed by '=': at the start of the
		// DN or after a comma and its spaces. The value after the '=' is returned.
		int prefixIndex = certDN.indexOf(name + "=");
		// A match at index 0 is accepted as it is. A later match is kept only if the text before
		// it, once trimmed, ends with a comma. For example, "N" against "CN=Test, O=Example" first
		// hits index 1, which follows "C"; the search then finds nothing else and the method
		// returns null.
		while (prefixIndex > 0 && !certDN.substring(0, prefixIndex).trim().endsWith(",")) {
			prefixIndex = certDN.indexOf(name + "=", prefixIndex + 1);
		}
		// Names are matched case-sensitively, so "o" would not find O=. A null certDN throws
		// NullPointerException at the first indexOf.
		if (prefixIndex == -1) {
			return null;
		}
		// The value runs from just past the '=' to the next comma after the match, with no
		// unquoting, so a comma inside a quoted value also ends it.
		int nextCommaIndex = certDN.indexOf(",", prefixIndex);
		if (nextCommaIndex == -1) {
			// Last component. For example, "CN=Test, O=Example" with name "O" matches at index 9
			// and returns substring(11), which is "Example".
			return certDN.substring(prefixIndex + name.length() + 1);
		}
		return certDN.substring(prefixIndex + name.length() + 1, nextCommaIndex);

	}

	/**
	 * Base64格式换行处理
	 * 
	 * @param str
	 *            未处理的Base64格式文本
	 * @return 加入换行格式后的Base64文本
	 */
	public static String convertStrAddCRPer64(String str) {
		String strReturn = "";
		// The test is strictly greater than 64. A 64-character input gets no break, and a
		// 128-character one gets exactly one '\n'. The result never ends in a newline, and an
		// empty input returns an empty string.
		while (str.length() > 64) {
			strReturn = strReturn + str.substring(0, 64) + "\n";
			str = str.substring(64, str.length());
		}
		strReturn = strReturn + str.substring(0, str.length());
		return strReturn;
	}

	/**
	 * 十六进制字符串转换
	 * 
	 * @param data
	 * @param length
	 * @return String
	 */
	public static String toHex(byte[] data, int length) {
		StringBuffer buf = new StringBuffer();
		// Reads the first length bytes of data. A length larger than data.length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i != length; i++) {
			// The mask turns the signed byte into 0..255. For example, (byte)0xAB is -85, which
			// masks to 171, giving digits[10]='a' then digits[11]='b', so "ab". Without the mask,
			// v >> 4 would be negative and charAt would throw.
			int v = data[i] & 0xff;
			buf.append(digits.charAt(v >> 4));
			buf.append(digits.charAt(v & 0xf));
		}

		return buf.toString();
	}

	/**
	 * 十六进制字符串转换
	 * 
	 * @param data
	 * @return String
	 */
	public static String toHex(byte[] data) {
		// Converts the whole array; an empty array gives an empty string.
		return toHex(data, data.length);
	}

	

	/**
	 * 根据PKCS7格式数据构建证书路径
	 */
	public static CertPath buildCertificatePath(byte[] pathBinary) throws CertificateException {
		CertPath path = null;

		InputStream ins = null;

		try {
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			ins = new ByteArrayInputStream(pathBinary);
			// The "PKCS7" encoding name tells the factory to read the certificates held in a
			// PKCS#7 blob, rather than a single certificate.
			path = factory.generateCertPath(ins, "PKCS7");
		}
		catch (Exception e) {
			// Every failure becomes a CertificateException with this fixed message, including a
			// null pathBinary, which throws inside the try. The original exception is not attached
			// as the cause.
			throw new CertificateException("Failed to build P7B Certificate path.");
		}
		finally {
			if (ins != null) {
				try {
					ins.close();
				}
				catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (ins != null) {
			try {
				ins.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}

		return path;
	}
	
	public static void main(String[] args) throws Exception{
		// Reads a fixed local certificate file and prints its wrapped base64 form to standard
		// output.
		String base64Cert = loadBase64X509CertificateFromFile("D:/jit/workspace/cc.cer");
		System.out.println(base64Cert);
		
	}
	
}
