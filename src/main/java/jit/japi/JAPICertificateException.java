/*
 * JAPIException subtype carrying only a message.
 */
package jit.japi;

public class JAPICertificateException extends JAPIException {

    public JAPICertificateException(String message) {
        super(message);
    }
}
