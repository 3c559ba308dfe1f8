/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jit.asn1.ASN1Sequence;
import jit.asn1.DEREncodable;
import jit.asn1.DERObject;
import jit.asn1.DERObjectIdentifier;

public class X509Name implements DEREncodable {
    public static final DERObjectIdentifier E = new DERObjectIdentifier("1.2.840.113549.1.9.1");

    private final org.bouncycastle.asn1.x509.X509Name bc;

    public X509Name(ASN1Sequence seq) {
        this(new org.bouncycastle.asn1.x509.X509Name((org.bouncycastle.asn1.ASN1Sequence) seq.toBC()));
    }

    public X509Name(org.bouncycastle.asn1.x509.X509Name bc) {
        this.bc = bc;
    }

    public Vector getOIDs() {
        Vector v = new Vector();
        for (Enumeration e = bc.getOIDs().elements(); e.hasMoreElements();) {
            v.add(DERObject.wrap((org.bouncycastle.asn1.DEREncodable) e.nextElement()));
        }
        return v;
    }

    public Vector getValues() {
        return bc.getValues();
    }

    public DERObject getDERObject() {
        return DERObject.wrap(bc);
    }

    public boolean equals(Object o) {
        return o instanceof X509Name && bc.equals(((X509Name) o).bc);
    }

    public int hashCode() {
        return bc.hashCode();
    }

    public String toString() {
        Hashtable symbols = new Hashtable(org.bouncycastle.asn1.x509.X509Name.DefaultSymbols);
        symbols.put(org.bouncycastle.asn1.x509.X509Name.ST, "S");
        return bc.toString(false, symbols);
    }
}
