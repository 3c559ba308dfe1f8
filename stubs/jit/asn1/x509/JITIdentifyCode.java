/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.ASN1Set;
import jit.asn1.DERPrintableString;

public class JITIdentifyCode {
    public JITIdentifyCode(ASN1Set set) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERPrintableString getResidenterCardNumber() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERPrintableString getMilitaryOfficerCardNumber() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERPrintableString getPassportNumber() {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
