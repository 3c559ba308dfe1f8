/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.jcrypto;

/**
 * A mechanism number (PKCS#11's where they exist) and its parameter.
 */
public class Mechanism {
    private final int mechanismType;
    private final Object param;

    public Mechanism(int mechanismType) {
        this(mechanismType, null);
    }

    public Mechanism(int mechanismType, Object param) {
        this.mechanismType = mechanismType;
        this.param = param;
    }

    public int getMechanismType() {
        return mechanismType;
    }

    public Object getParam() {
        return param;
    }
}
