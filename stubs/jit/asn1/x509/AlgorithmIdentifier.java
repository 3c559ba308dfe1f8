/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.ASN1Sequence;
import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class AlgorithmIdentifier implements DEREncodable {
    private final org.bouncycastle.asn1.x509.AlgorithmIdentifier bc;

    public AlgorithmIdentifier(DERObjectIdentifier oid) {
        bc = new org.bouncycastle.asn1.x509.AlgorithmIdentifier((org.bouncycastle.asn1.DERObjectIdentifier) oid.toBC());
    }

    public AlgorithmIdentifier(ASN1Sequence seq) {
        bc = org.bouncycastle.asn1.x509.AlgorithmIdentifier.getInstance(seq.toBC());
    }

    public DERObjectIdentifier getObjectId() {
        return (DERObjectIdentifier) DERObject.wrap(bc.getObjectId());
    }

    public DERObject getDERObject() {
        return DERObject.wrap(bc);
    }
}
