/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.math;

public class BigInteger extends java.math.BigInteger {
    public BigInteger(String val) {
        super(val);
    }

    public BigInteger(String val, int radix) {
        super(val, radix);
    }
}
