/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.math;

public class BigInteger extends java.math.BigInteger {
    public BigInteger(String val) {
        super(val);
    }
}
