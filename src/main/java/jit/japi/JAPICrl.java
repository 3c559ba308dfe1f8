/*
 * Checks whether a certificate's serial number is listed in an X.509 revocation list, and checks
 * the list's signature against a PKCS#7 certificate chain. The list source comes from
 * JAPICrlParameters.getMethod(). With 0, the constructor reads and parses the list once from the
 * parameter stream. With 1, each verifyCert call fetches a fresh list from LDAP for that
 * certificate and replaces the stored one. So for method 1 the instance verifyCrl has nothing to
 * check, and returns false, until verifyCert has run.
 */
package jit.japi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import jit.asn1.DERInteger;
import jit.asn1.x509.CRLEntry;
import jit.asn1parser.x509.SPKIParser;
import jit.asn1parser.x509.X509CRL;
import jit.asn1parser.x509.X509Cert;

public class JAPICrl {
    /**
     * 根据证书吊销列表参数来创建证书吊销列表。
     * 证书吊销列表的来源（文件或LDAP服务器）由JAPICrlParameters指定，
     * 来源为文件时在此读取吊销列表。
     */
    public JAPICrl(JAPICrlParameters _param) throws JAPIException {
        param = _param;

        // Any method other than 0 leaves x509crl null here; method 1 fills it later in verifyCert.
        int method = param.getMethod();
        byte[] crlData = null;

        if (method == 0) {
            crlData = getCrlData(param.getInputStream());
            x509crl = constructX509Crl(crlData);
        }
    }

    /**
     * 验证证书是否被吊销，未被吊销返回true，被吊销返回false.
     * 来源为LDAP服务器时先从服务器取吊销列表。
     */
    public boolean verifyCert(JAPICertificate cert, int certType) throws
            JAPIException {
        if (cert == null) {
            throw new JAPIException("JAPICrl::Cert Can't be null");
        }

        // The serial string from getSN is matched against hex text taken from the list, so its
        // format must match BigInteger.toString(16).
        byte[] certData = cert.getCert(certType);
        String sn = cert.getSN(certType);

        int method = param.getMethod();
        byte[] crlData = null;

        // The LDAP lookup is keyed by the full certificate bytes, and its result overwrites
        // x509crl, so the list later checked by verifyCrl is the one for the last certificate
        // verified.
        if (method == 1) {
            crlData = param.getLdap().getCertCrl(certData);
            x509crl = constructX509Crl(crlData);
        }

        return isInRevokeList(x509crl, sn);
    }

    /**
     * 在X509CRL中查找证书序列号，找到返回false，否则返回true
     */
    private boolean isInRevokeList(X509CRL crl, DERInteger sn) throws JAPIException {
        try {
            boolean flag = true;

            // An exception while reading the entries ends the search and is rethrown as
            // JAPIException.
            CRLEntry[] entry = crl.getRevokedCertificates();
            for (int i = 0; i < entry.length; i++) {
                if (sn.equals(entry[i].getUserCertificate())) {
                    flag = false;
                    break;
                }
            }

            return flag;
        }
        catch (Exception e) {
            throw new JAPIException("JAPICrl::search in revokeList error:" + e.getMessage());
        }
    }

    /**
     * 在X509CRL中查找16进制表示的证书序列号，找到返回false，否则返回true
     */
    private boolean isInRevokeList(X509CRL crl, String sn) throws JAPIException {
        try {
            boolean flag = true;

            CRLEntry[] entry = crl.getRevokedCertificates();
            for (int i = 0; i < entry.length; i++) {
                DERInteger tempSN = entry[i].getUserCertificate();
                // Serials compare as lowercase hex with no leading zeros: serial 255 becomes "ff",
                // so a caller string "00FF" or "FF" would not match.
                if (sn.equals(tempSN.getValue().toString(16))) {
                    flag = false;
                    break;
                }
            }

            return flag;
        }
        catch (Exception e) {
            throw new JAPIException("JAPICrl::search in revokeList error:" + e.getMessage());
        }
    }

    /**
     * 根据证书链验证证书吊销列表正确性，验证通过返回true，否则返回false.
     * 每一条证书用来验证其上一级证书，直到验证自身为止，证书链的顺序由
     * certArray指定。
     * 只支持一个证书链。
     */
    public static boolean verifyCrl(byte[] crl, InputStream p7bInput) throws
            JAPIException {
        // Parses the given list bytes directly, independent of any instance or LDAP source; parse
        // errors surface from constructX509Crl.
        X509CRL x509crl = constructX509Crl(crl);

        try {
            boolean flag = true;

            X509Cert[] certArray =
                JAPICertificate.decodeP7bChain(p7bInput);

            SPKIParser sparser = new SPKIParser();
            // The first certificate in the chain must hold the key that signed the list; its
            // public key is extracted from SubjectPublicKeyInfo and checked through the session
            // from JAPIEngine.getSession().
            flag = x509crl.verifyCRLSign(JAPIEngine.getSession(),
                                         sparser.getPublicKey(certArray[0].
                getSubjectPublicKeyInfo()));
            // Each adjacent pair is passed to JAPICertificate.verifyCert, and the loop stops at
            // the first false; the last certificate is then checked against itself as the top of
            // the chain. With a one-certificate chain only the signature check and the self-check
            // run; an empty chain fails at certArray[0] and is rethrown as JAPIException.
            for (int i = 1; i < certArray.length && flag; i++) {
               flag = JAPICertificate.verifyCert(certArray[i - 1],certArray[i]);
            }
            if (flag) {
                flag = JAPICertificate.verifyCert(certArray[certArray.length -1],
                                                  certArray[certArray.length -
                    1]);
            }

            return flag;
        }
        catch (Exception e) {
            throw new JAPIException("JAPICrl::Verify Crl:" + e.getMessage());
        }
    }

    /**
     * 根据证书链验证证书吊销列表正确性，验证通过返回true，否则返回false.
     * 每一条证书用来验证其上一级证书，直到验证自身为止，证书链的顺序由
     * certArray指定。
     * 只支持一个证书链。
     */
    public boolean verifyCrl(InputStream p7bInput) throws JAPIException {
        boolean flag = false;

        //从LDAP服务器取的吊销列表在verifyCert时取得，取得之前没有可验证的列表
        if (param.getMethod() == 1 && x509crl == null) {
            flag = false;
        }

        //从文件系统加载或从LDAP服务器取得的吊销列表，需要验证
        else if (param.getMethod() == 0 || param.getMethod() == 1) {
            try {
                X509Cert[] certArray = JAPICertificate.decodeP7bChain(p7bInput);

                SPKIParser sparser = new SPKIParser();

                // Same chain walk as the static verifyCrl, applied to the stored list.
                flag = x509crl.verifyCRLSign(JAPIEngine.getSession(),
                                             sparser.getPublicKey(certArray[0].
                    getSubjectPublicKeyInfo()));
                for (int i = 1; i < certArray.length && flag; i++) {
                    flag = JAPICertificate.verifyCert(certArray[i - 1],
                                                      certArray[i]);
                }
                if (flag) {
                    flag = JAPICertificate.verifyCert(certArray[certArray.length -
                                                      1],
                                                      certArray[certArray.length -
                                                      1]);
                }
            }
            catch (Exception e) {
                throw new JAPIException("JAPICrl::Verify Crl:" + e.getMessage());
            }
        }

        return flag;
    }

    /**
     * Any parse failure is rethrown as JAPIException carrying the cause's message.
     */
    private static X509CRL constructX509Crl(byte[] crl) throws JAPIException {
        try
        {
            return new X509CRL(crl);
        }
        catch (Exception ex)
        {
            throw new JAPIException("JAPICrl::construct x509crl error:" +
                                    ex.getMessage());
        }
    }

    /**
     * Reads the stream to its end in 100-byte chunks and returns every byte read; the stream is
     * not closed here.
     */
    private static byte[] getCrlData(InputStream is) throws JAPIException {
        try {
            byte[] tmp = new byte[100];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int res = 0;
            while ((res = is.read(tmp)) != -1) {
                bos.write(tmp, 0, res);
            }

            return bos.toByteArray();
        }
        catch (Exception ex) {
            throw new JAPIException("JAPICrl::get crl information error:" +
                                    ex.getMessage());
        }
    }

    private JAPICrlParameters param = null;
    private X509CRL x509crl = null;
}
