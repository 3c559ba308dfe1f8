/*
 * Wraps one LDAPTool for looking up a user's certificate and the revocation list for a
 * certificate. The constructor only records the server options and the base DN; the connection
 * opens on the first lookup through connect and is reused until disconnect closes it.
 */
package jit.japi;

import java.util.Vector;

import jit.toolbox.LDAPException;
import jit.toolbox.LDAPTool;

public class JAPILdap {
    /**
     * 创建一个对LDAP服务器操作的类，主要负责连接、断开等
     */
    public JAPILdap(String ip, int port, String managerDn, String pwd,
                    String basedn) throws JAPIException {

        try {
            ldap.setOption(ip, port, managerDn, pwd); //set IP, port, manager dn and password
            ldap.setBaseDn(basedn); //set the ldap server's base dn

        }
        catch (LDAPException ex) {
            throw new JAPIException("Error in LDAP's operation:" + ex.getMessage());
        }
    }

    /**
     * 在LDAP服务器上查找用户证书
     * @param dn 用户的DN
     * @return JAPICertificate数据结构存储的证书
     */
    public JAPICertificate getUserCert(String dn) throws JAPIException {
        try {
            JAPICertificate cert = new JAPICertificate();
            connect();

            // Only the first returned certificate is used; an empty result throws, and that
            // JAPIException passes through unchanged because only LDAPException is caught here.
            Vector certArray = ldap.downloadCert(dn);
            if (certArray.size() == 0) {
                throw new JAPIException("Not Found the Cert");
            }

            byte[] certContent = (byte[]) certArray.elementAt(0);
            // The (byte[]) cast on null selects the password constructor of JAPICertParameters,
            // which would otherwise be ambiguous with the JAPICertificate one.
            cert.loadCertificate(new JAPICertParameters(2, certContent, (byte [])null, 1));

            return cert;
        }
        catch (LDAPException ex) {
            throw new JAPIException("Error in LDAP's operation:" + ex.getMessage());
        }
    }

    /**
     * 从LDAP服务器上取证书对应的吊销列表
     * @param cert 证书内容
     * @return 吊销列表
     */
    public byte[] getCertCrl(byte[] cert) throws JAPIException {
        try {
            if (cert == null) {
                throw new JAPIException("Cert can't be null!");
            }
            connect();

            return ldap.downloadCertCRL(cert);
        }
        catch (LDAPException ex) {
            throw new JAPIException("Error in LDAP's operation:" + ex.getMessage());
        }
    }

    /**
     * 断开与LDAP服务器的连接
     */
    public void disconnect() throws JAPIException {
        try {
            // Disconnecting when not connected does nothing.
            if (ldap.isconnect()) {
                ldap.disconnect();
            }
        }
        catch (LDAPException ex) {
            throw new JAPIException("Error in LDAP's operation:" + ex.getMessage());
        }
    }

    private void connect() throws LDAPException {
        if (!ldap.isconnect()) {
            ldap.connect();
            // The protocol version is set right after each new connection, before any download.
            ldap.setVersion(2); //set the ldap version you use.
        }
    }

    private LDAPTool ldap = new LDAPTool();
}
