/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1.x509;

import jit.asn1.ASN1Set;
import jit.asn1.ASN1TaggedObject;
import jit.asn1.DERPrintableString;
import jit.asn1.DERUTF8String;

/**
 * The identify code extension: a SET of [0] resident card, [1] military officer card (UTF8) and
 * [2] passport numbers, each explicitly tagged.
 */
public class JITIdentifyCode {
    private final ASN1Set set;

    public JITIdentifyCode(ASN1Set set) {
        this.set = set;
    }

    private ASN1TaggedObject item(int tagNo) {
        for (int i = 0; i < set.size(); i++) {
            ASN1TaggedObject tagged = (ASN1TaggedObject) set.getObjectAt(i);
            if (tagged.getTagNo() == tagNo) {
                return tagged;
            }
        }
        throw new IllegalArgumentException("no item [" + tagNo + "] in the identify code");
    }

    public DERPrintableString getResidenterCardNumber() {
        return DERPrintableString.getInstance(item(0));
    }

    public DERUTF8String getMilitaryOfficerCardNumber() {
        return DERUTF8String.getInstance(item(1));
    }

    public DERPrintableString getPassportNumber() {
        return DERPrintableString.getInstance(item(2));
    }
}
