/*
 * Carries the inputs for loading one certificate: a type code, an encode type, and either the
 * certificate bytes or a stream to read them from, plus either a password or a companion
 * JAPICertificate. A stream is read only when getCertContent is first called. For encode type 0
 * the text read has its PEM BEGIN/END markers cut off and is trimmed, leaving the Base64 body as
 * bytes; any other encode type keeps the bytes as read.
 */
package jit.japi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JAPICertParameters {
    /**
     * 根据证书的内容来创建参数，
     * 参数中必须给出证书的类型certType，证书的内容cert
     */
    public JAPICertParameters(int _certType,
                              byte[] _cert, JAPICertificate _safecert, int _encodeType) {
      certType = _certType;
      certContent = _cert;
      safeCert = _safecert;
      encodeType = _encodeType;
    }
    
    /**
     * Same as the first constructor but stores a password instead of a companion certificate; a
     * caller passing a null password needs a (byte[]) cast to pick this overload.
     */
    public JAPICertParameters(int _certType,
                              byte[] _cert, byte[] _password, int _encodeType) {
      certType = _certType;
      certContent = _cert;
      certPassword = _password;
      encodeType = _encodeType;
    }

    /**
     * 根据证书的输入流来创建参数，
     * 参数中必须给出证书的类型certType，证书的输入流
     */
    public JAPICertParameters(int _certType,
                              InputStream _is,
                              int _encodeType, JAPICertificate _safecert) {
        certType = _certType;
        certInputStream = _is;
        safeCert = _safecert;
        encodeType = _encodeType;
    }

    public JAPICertParameters(int _certType,
            InputStream _is, byte[] _password, int _encodeType) {
    	certType = _certType;
    	certInputStream = _is;
    	certPassword = _password;
    	encodeType = _encodeType;
}
    public int getCertType() {
        return certType;
    }

    /**
     * After a successful read the stream reference is cleared, so the stream is consumed once and
     * later calls return the cached bytes; if the read throws, the stream stays set and the old
     * content (null for the stream constructors) is returned.
     */
    public byte[] getCertContent() {
        if (certInputStream != null) {
            try {
                certContent = readCert();
                certInputStream = null;
            }
            catch (IOException ex) {
            }
        }

        return certContent;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public byte[] getPassword() {
		return certPassword;
	}
    
    private byte[] readCert() throws IOException {
        String b64Cert = null;

        byte[] tmp = new byte[100];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int res = 0;
        while ((res = certInputStream.read(tmp)) != -1) {
            bos.write(tmp, 0, res);
        }

        // encode type 0: strip the PEM header and footer
        if (encodeType == 0) {
            String temp = new String(bos.toString());
            int beginID = 0;
            int endID = 0;
            // Example: the text "-----BEGIN CERTIFICATE-----\nMIIB...\n-----END CERTIFICATE-----"
            // gives beginID just past the 27-character header and endID at the footer, so the
            // trimmed substring is "MIIB..."; with neither marker the whole trimmed text is kept.
            beginID = temp.indexOf("-----BEGIN CERTIFICATE-----");
            if (beginID == -1) {
                beginID = 0;
            }
            else {
                beginID = beginID + "-----BEGIN CERTIFICATE-----".length();
            }
            endID = temp.indexOf("-----END CERTIFICATE-----");
            if (endID == -1) {
                b64Cert = temp.substring(beginID).trim();
            }
            else {
                b64Cert = temp.substring(beginID, endID).trim();
            }
            return b64Cert.getBytes();
        }
        else {
            return bos.toByteArray();
        }
    }

    private int certType = 0;
    private byte[] certContent = null;
    private InputStream certInputStream = null;
    private byte[] certPassword = null;
    
    private int encodeType = 0;
    private JAPICertificate safeCert = null;
}
