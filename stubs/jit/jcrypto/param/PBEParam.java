/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.jcrypto.param;

public class PBEParam {
    private final int iteration;
    private final byte[] salt;

    public PBEParam(int iteration, byte[] salt) {
        this.iteration = iteration;
        this.salt = salt;
    }

    public int getIteration() {
        return iteration;
    }

    public byte[] getSalt() {
        return salt;
    }
}
