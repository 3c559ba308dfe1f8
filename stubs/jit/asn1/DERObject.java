/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

/**
 * An ASN.1 object, held as the BC object it stands for.
 */
public class DERObject implements DEREncodable {
    protected org.bouncycastle.asn1.DERObject bc;

    protected DERObject(org.bouncycastle.asn1.DEREncodable bc) {
        this.bc = bc.getDERObject();
    }

    public DERObject getDERObject() {
        return this;
    }

    public org.bouncycastle.asn1.DERObject toBC() {
        return bc;
    }

    public boolean equals(Object o) {
        return o instanceof DERObject && bc.equals(((DERObject) o).bc);
    }

    public int hashCode() {
        return bc.hashCode();
    }

    /** The jit type for a BC object. */
    public static DERObject wrap(org.bouncycastle.asn1.DEREncodable obj) {
        if (obj == null) {
            return null;
        }
        org.bouncycastle.asn1.DERObject o = obj.getDERObject();
        if (o instanceof org.bouncycastle.asn1.ASN1Sequence) {
            return new DERSequence((org.bouncycastle.asn1.ASN1Sequence) o);
        }
        if (o instanceof org.bouncycastle.asn1.ASN1Set) {
            return new DERSet((org.bouncycastle.asn1.ASN1Set) o);
        }
        if (o instanceof org.bouncycastle.asn1.ASN1TaggedObject) {
            return new DERTaggedObject((org.bouncycastle.asn1.ASN1TaggedObject) o);
        }
        if (o instanceof org.bouncycastle.asn1.ASN1OctetString) {
            return new DEROctetString((org.bouncycastle.asn1.ASN1OctetString) o);
        }
        if (o instanceof org.bouncycastle.asn1.DERInteger) {
            return new DERInteger((org.bouncycastle.asn1.DERInteger) o);
        }
        if (o instanceof org.bouncycastle.asn1.DERObjectIdentifier) {
            return new DERObjectIdentifier((org.bouncycastle.asn1.DERObjectIdentifier) o);
        }
        if (o instanceof org.bouncycastle.asn1.DERBitString) {
            return new DERBitString((org.bouncycastle.asn1.DERBitString) o);
        }
        if (o instanceof org.bouncycastle.asn1.DERPrintableString) {
            return new DERPrintableString((org.bouncycastle.asn1.DERPrintableString) o);
        }
        if (o instanceof org.bouncycastle.asn1.DERUTF8String) {
            return new DERUTF8String((org.bouncycastle.asn1.DERUTF8String) o);
        }
        return new DERObject(o);
    }
}
