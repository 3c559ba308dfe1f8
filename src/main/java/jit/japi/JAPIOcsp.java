/*
 * Opens an OCSP session at construction: it initializes the OCSP environment with a fixed
 * one-element id array and a one-element param array, creates the session and logs in. disconnect
 * logs out and then finalizes the environment with the same arrays, which is why they are kept as
 * fields. Status queries pass the root certificate's bytes and either the user certificate or its
 * DN and serial, and return the server's status code unchanged.
 */
package jit.japi;

import jit.ocsp.OCSPSession;
import jit.ocsp.OCSPSystemEnv;

public class JAPIOcsp {
    /**
     * 连接OCSP服务器
     * @param deviceID 设备ID
     * @param addr OCSP服务器IP地址
     * @param port OCSP服务器端口
     * @param timeout OCSP服务器超时时间
     */
    public JAPIOcsp(int deviceID, String addr, int port, int timeout) throws JAPIException {
        try {
            ids = new int[1];
            ids[0] = 1;
            // The single param slot is left null.
            params = new Object[1];

            OCSPSystemEnv.initEnv(ids, params);

            ocsp = new OCSPSession();

            ocsp.login(deviceID, addr, port, timeout);
        }
        catch (Exception ex) {
            throw new JAPIException("Error when login in ocsp server:" +
                                    ex.getMessage());
        }
    }

    /**
     * 关闭与OCSP服务器的连接
     */
    public void disconnect() throws JAPIException {
        try {
            ocsp.logout();
            OCSPSystemEnv.finalEnv(ids, params);
        }
        catch (Exception ex) {
            throw new JAPIException("Error when logout in ocsp server:" +
                                    ex.getMessage());
        }
    }

    /**
     * 在OCSP服务器上取证书状态
     * @param rootCert 根证书，存储在JAPICertificate中
     * @param userCert 用户证书，存储在JAPICertificate中
     * @param certType 证书类型
     * @return 证书状态
     */
    public int getCertStatus(JAPICertificate rootCert, JAPICertificate
                             userCert, int certType) throws JAPIException {
        try {
            // The root certificate is always fetched with type 0, independent of certType, which
            // applies only to the user certificate.
            return ocsp.getUserCertStatus(rootCert.getCert(0),
                                          userCert.getCert(certType));
        }
        catch (Exception ex) {
            throw new JAPIException("Error when get Cert Status:" + ex.getMessage());
        }
    }

    /**
     * 在OCSP服务器上取证书状态
     * @param rootCert 根证书，存储在JAPICertificate中
     * @param userDN 用户DN
     * @param userSN 用户证书的序列号，使用16进制表示，字母会被转为小写
     * @return 证书状态
     */
    public int getCertStatus(JAPICertificate rootCert, String userDN, String
                             userSN) throws JAPIException {
        try {
            // Lowercasing turns a serial such as "0A1B" into "0a1b" before it is sent as bytes in
            // the platform default charset, as the DN is.
            userSN = userSN.toLowerCase();

            return ocsp.getUserCertStatusEx(rootCert.getCert(0),
                                            userDN.getBytes(),
                                            userSN.getBytes());
        }
        catch (Exception ex) {
            throw new JAPIException("Error when get Cert Status:" + ex.getMessage());
        }

    }


    private OCSPSession ocsp = null;
    private int[] ids = null;
    private Object[] params = null;
}
