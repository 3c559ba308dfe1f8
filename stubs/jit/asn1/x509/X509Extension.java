/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.ASN1OctetString;
import jit.asn1.DERObject;

public class X509Extension {
    private final org.bouncycastle.asn1.x509.X509Extension bc;

    public X509Extension(org.bouncycastle.asn1.x509.X509Extension bc) {
        this.bc = bc;
    }

    public ASN1OctetString getValue() {
        return (ASN1OctetString) DERObject.wrap(bc.getValue());
    }
}
