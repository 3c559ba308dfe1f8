/*
 * Stand-in for the outside jit LDAP tool (not available here): the members its callers use,
 * handing the work on to the JDK's LDAP client (JNDI). Entries are read relative to the base DN.
 */
package jit.toolbox;

import java.io.ByteArrayInputStream;
import java.net.URI;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Hashtable;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.ldap.LdapName;
import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.x509.CRLDistPoint;
import org.bouncycastle.asn1.x509.DistributionPointName;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;

public class LDAPTool {
    private String ip;
    private int port;
    private String managerDn;
    private String pwd;
    private String baseDn = "";
    private DirContext ctx;

    public void setOption(String ip, int port, String managerDn, String pwd) throws LDAPException {
        this.ip = ip;
        this.port = port;
        this.managerDn = managerDn;
        this.pwd = pwd;
    }

    public void setBaseDn(String baseDn) throws LDAPException {
        this.baseDn = baseDn;
    }

    public void connect() throws LDAPException {
        Hashtable env = new Hashtable();
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
        try {
            env.put(Context.PROVIDER_URL, new URI("ldap", null, ip, port, "/" + baseDn, null, null).toASCIIString());
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, managerDn);
            env.put(Context.SECURITY_CREDENTIALS, pwd);
            ctx = new InitialDirContext(env);
        } catch (Exception e) {
            throw new LDAPException("connect to " + ip + ":" + port + " failed: " + e.getMessage());
        }
    }

    public boolean isconnect() {
        return ctx != null;
    }

    /**
     * The connection stays on LDAPv3, whatever version is asked for: the JDK client writes
     * version 2 strings as Latin-1, which loses UTF-8 names.
     */
    public void setVersion(int version) throws LDAPException {
    }

    public void disconnect() throws LDAPException {
        try {
            ctx.close();
            ctx = null;
        } catch (NamingException e) {
            throw new LDAPException(e.getMessage());
        }
    }

    /** The values of the binary attribute of the entry dn, which must lie under the base DN. */
    private Vector values(String dn, String attribute) throws LDAPException {
        try {
            LdapName name = new LdapName(dn);
            LdapName base = new LdapName(baseDn);
            if (!name.startsWith(base)) {
                throw new LDAPException(dn + " is not under the base DN " + baseDn);
            }
            Vector out = new Vector();
            Attribute attr = ctx.getAttributes(name.getSuffix(base.size()), new String[] { attribute }).get(attribute);
            if (attr != null) {
                for (NamingEnumeration e = attr.getAll(); e.hasMore();) {
                    out.add(e.next());
                }
            }
            return out;
        } catch (NamingException e) {
            throw new LDAPException(e.getMessage());
        }
    }

    /** The certificates (DER) of the entry dn. */
    public Vector downloadCert(String dn) throws LDAPException {
        return values(dn, "userCertificate;binary");
    }

    /** The CRL held at the entry that the certificate's CRL distribution point names. */
    public byte[] downloadCertCRL(byte[] cert) throws LDAPException {
        String dn;
        try {
            X509Certificate x509 = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(cert));
            byte[] ext = x509.getExtensionValue("2.5.29.31");
            if (ext == null) {
                throw new LDAPException("The certificate has no CRL distribution point");
            }
            CRLDistPoint dps = CRLDistPoint.getInstance(new ASN1InputStream(
                    ((ASN1OctetString) new ASN1InputStream(ext).readObject()).getOctets()).readObject());
            DistributionPointName dpn = dps.getDistributionPoints()[0].getDistributionPoint();
            GeneralName gn = GeneralNames.getInstance(dpn.getName()).getNames()[0];
            if (gn.getTagNo() != GeneralName.directoryName) {
                throw new LDAPException("The CRL distribution point names no directory entry");
            }
            dn = new X500Principal(gn.getName().getDERObject().getEncoded()).getName();
        } catch (LDAPException e) {
            throw e;
        } catch (Exception e) {
            throw new LDAPException("The certificate is not readable: " + e.getMessage());
        }
        Vector crls = values(dn, "certificateRevocationList;binary");
        if (crls.isEmpty()) {
            throw new LDAPException("No CRL at " + dn);
        }
        return (byte[]) crls.get(0);
    }
}
