/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import java.util.Enumeration;

import jit.asn1.DERObjectIdentifier;

public class X509Extensions {
    public static final DERObjectIdentifier KeyUsage = new DERObjectIdentifier("2.5.29.15");
    public static final DERObjectIdentifier JIT_IdentifyCode = null;
    public static final DERObjectIdentifier JIT_InsuranceNumber = null;
    public static final DERObjectIdentifier JIT_OrganizationCode = null;
    public static final DERObjectIdentifier JIT_ICRegistrationNumber = null;
    public static final DERObjectIdentifier JIT_TaxationNumber = null;

    public X509Extension getExtension(DERObjectIdentifier oid) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public Enumeration oids() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
