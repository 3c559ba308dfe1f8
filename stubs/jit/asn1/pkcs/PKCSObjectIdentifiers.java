/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.pkcs;

import jit.asn1.DERObjectIdentifier;

public interface PKCSObjectIdentifiers {
    DERObjectIdentifier rsaEncryption = new DERObjectIdentifier("1.2.840.113549.1.1.1");
    DERObjectIdentifier data = new DERObjectIdentifier("1.2.840.113549.1.7.1");
    DERObjectIdentifier envelopedData = new DERObjectIdentifier("1.2.840.113549.1.7.3");
    DERObjectIdentifier signedAndEnvelopedData = new DERObjectIdentifier("1.2.840.113549.1.7.4");
    DERObjectIdentifier digestedData = new DERObjectIdentifier("1.2.840.113549.1.7.5");
}
