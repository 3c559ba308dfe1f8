/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import java.util.Enumeration;
import java.util.Vector;

import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class X509Extensions {
    public static final DERObjectIdentifier KeyUsage = new DERObjectIdentifier("2.5.29.15");
    public static final DERObjectIdentifier JIT_IdentifyCode = new DERObjectIdentifier("1.2.86.11.7.1");
    public static final DERObjectIdentifier JIT_InsuranceNumber = new DERObjectIdentifier("1.2.86.11.7.2");
    public static final DERObjectIdentifier JIT_OrganizationCode = new DERObjectIdentifier("1.2.86.11.7.3");
    public static final DERObjectIdentifier JIT_ICRegistrationNumber = new DERObjectIdentifier("1.2.86.11.7.4");
    public static final DERObjectIdentifier JIT_TaxationNumber = new DERObjectIdentifier("1.2.86.11.7.5");

    private final org.bouncycastle.asn1.x509.X509Extensions bc;

    public X509Extensions(org.bouncycastle.asn1.x509.X509Extensions bc) {
        this.bc = bc;
    }

    public X509Extension getExtension(DERObjectIdentifier oid) {
        org.bouncycastle.asn1.x509.X509Extension ext =
                bc.getExtension((org.bouncycastle.asn1.DERObjectIdentifier) oid.toBC());
        return ext == null ? null : new X509Extension(ext);
    }

    public Enumeration oids() {
        Vector v = new Vector();
        for (Enumeration e = bc.oids(); e.hasMoreElements();) {
            v.add(DERObject.wrap((org.bouncycastle.asn1.DEREncodable) e.nextElement()));
        }
        return v.elements();
    }
}
