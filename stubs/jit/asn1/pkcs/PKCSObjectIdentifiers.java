/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.pkcs;

import jit.asn1.DERObjectIdentifier;

public interface PKCSObjectIdentifiers {
    DERObjectIdentifier rsaEncryption = new DERObjectIdentifier("1.2.840.113549.1.1.1");
    DERObjectIdentifier data = new DERObjectIdentifier("1.2.840.113549.1.7.1");
    DERObjectIdentifier signedData = new DERObjectIdentifier("1.2.840.113549.1.7.2");
    DERObjectIdentifier envelopedData = new DERObjectIdentifier("1.2.840.113549.1.7.3");
    DERObjectIdentifier signedAndEnvelopedData = new DERObjectIdentifier("1.2.840.113549.1.7.4");
    DERObjectIdentifier digestedData = new DERObjectIdentifier("1.2.840.113549.1.7.5");
}
