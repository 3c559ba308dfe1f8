/*
 * Holds, as given, how a CRL is to be obtained: the method code with its input stream or LDAP
 * source. Which field matters depends on the method.
 */
package jit.japi;

import java.io.InputStream;

/**
 * 证书吊销列表参数：method 0 从输入流读取，1 从LDAP服务器获取
 */
public class JAPICrlParameters {

    public JAPICrlParameters(int _method, InputStream _is, JAPILdap _ldap) {
        method = _method;
        inputStream = _is;
        ldap = _ldap;
    }

    public int getMethod() {
        return method;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public JAPILdap getLdap() {
        return ldap;
    }

    private int method;
    private InputStream inputStream;
    private JAPILdap ldap;
}
