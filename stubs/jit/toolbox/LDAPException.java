/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.toolbox;

public class LDAPException extends Exception {
    public LDAPException(String message) {
        super(message);
    }
}
