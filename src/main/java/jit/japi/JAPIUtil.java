package jit.japi;

import jit.asn1.DERObjectIdentifier;

/**
 * 机制号与算法OID的对应
 */
public class JAPIUtil {

    public static DERObjectIdentifier getOid(int mech) {
        // Returns a new OID on each call, or null for an unlisted mechanism.
        for (int i = 0; i < MECHS.length; i++) {
            if (MECHS[i] == mech) {
                return new DERObjectIdentifier(OIDS[i]);
            }
        }
        return null;
    }

    /**
     * 密钥用途对应的机制号；由密钥字节直接构造的JAPIKey没有用途，按DES ECB
     */
    public static int getMech(DERObjectIdentifier oid) {
        if (oid == null) {
            return 0x121;
        }
        // First match wins, so the DES OID always maps to the first entry, never the PBE
        // mechanism. Unknown OIDs give -1.
        for (int i = 0; i < OIDS.length; i++) {
            if (OIDS[i].equals(oid.getId())) {
                return MECHS[i];
            }
        }
        return -1;
    }

    // DES ECB, DES3 CBC, SHA-1, and the vendor's cipher for PBE keys (DES ECB with the derived key)
    private static final int[] MECHS = {0x121, 0x133, 0x220, 0x80000012};
    /**
     * Index-aligned with MECHS; both arrays must keep the same length and order.
     */
    private static final String[] OIDS = {"1.3.14.3.2.6", "1.2.840.113549.3.7", "1.3.14.3.2.26", "1.3.14.3.2.6"};
}
