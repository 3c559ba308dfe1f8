package jit.japi;

import jit.asn1.DERObjectIdentifier;

/**
 * 机制号与算法OID的对应
 */
public class JAPIUtil {

    public static DERObjectIdentifier getOid(int mech) {
        for (int i = 0; i < MECHS.length; i++) {
            if (MECHS[i] == mech) {
                return new DERObjectIdentifier(OIDS[i]);
            }
        }
        return null;
    }

    public static int getMech(DERObjectIdentifier oid) {
        for (int i = 0; i < OIDS.length; i++) {
            if (OIDS[i].equals(oid.getId())) {
                return MECHS[i];
            }
        }
        return -1;
    }

    // DES ECB, DES3 CBC, SHA-1
    private static final int[] MECHS = {0x121, 0x133, 0x220};
    private static final String[] OIDS = {"1.3.14.3.2.6", "1.2.840.113549.3.7", "1.3.14.3.2.26"};
}
