/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.pkcs;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Enumeration;
import java.util.Vector;

import jit.asn1parser.x509.X509Cert;
import jit.jcrypto.JKey;
import jit.jcrypto.Session;

/**
 * A PKCS#12 file: its key entries' certificates and the private key.
 */
public class PKCS12Parser {
    private byte[] data;
    private KeyStore store;
    private char[] password;

    public void load(InputStream is) throws Exception {
        data = is.readAllBytes();
    }

    public void decrypt(char[] password) throws Exception {
        this.password = password;
        store = KeyStore.getInstance("PKCS12", Session.PROVIDER);
        store.load(new ByteArrayInputStream(data), password);
    }

    public X509Cert[] getCertificates() throws Exception {
        Vector v = new Vector();
        for (Enumeration e = store.aliases(); e.hasMoreElements();) {
            String alias = (String) e.nextElement();
            if (store.isKeyEntry(alias)) {
                v.add(new X509Cert(store.getCertificate(alias).getEncoded()));
            }
        }
        return (X509Cert[]) v.toArray(new X509Cert[v.size()]);
    }

    public JKey getPrivateKey() throws Exception {
        for (Enumeration e = store.aliases(); e.hasMoreElements();) {
            String alias = (String) e.nextElement();
            if (store.isKeyEntry(alias)) {
                return new JKey(2, ((PrivateKey) store.getKey(alias, password)).getEncoded());
            }
        }
        throw new Exception("No private key in the PKCS#12 file");
    }
}
