/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1parser;

import jit.asn1.DERObject;

public class Parser {
    public static byte[] writeDERObj2Bytes(DERObject obj) throws Exception {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
