/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.toolbox;

import java.util.Vector;

public class LDAPTool {
    public void setOption(String ip, int port, String managerDn, String pwd) throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void setBaseDn(String baseDn) throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void connect() throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public boolean isconnect() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void setVersion(int version) throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public void disconnect() throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Vector downloadCert(String dn) throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public byte[] downloadCertCRL(byte[] cert) throws LDAPException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
