/*
 * JAPIException subtype that JAPIBin raises when wrapping other failures by their message.
 */
package jit.japi;

public class JAPIBinException extends JAPIException {

    public JAPIBinException(String message) {
        super(message);
    }
}
