/*
 * Stand-in for the outside jit LDAP tool (not available here): the error of an LDAP operation.
 */
package jit.toolbox;

public class LDAPException extends Exception {
    public LDAPException(String message) {
        super(message);
    }
}
