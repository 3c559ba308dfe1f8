/*
 * Checked base exception of the JAPI classes, carrying only a message.
 */
package jit.japi;

public class JAPIException extends Exception {

    public JAPIException(String message) {
        super(message);
    }
}
