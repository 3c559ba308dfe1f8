/*
 * Checked exception, optionally with a message; the parser test expects one naming a missing
 * element.
 */
package cn.com.lantevex.exception;

public class SOR_JDOMException extends Exception {

	public SOR_JDOMException() {
		super();
	}

	public SOR_JDOMException(String message) {
		super(message);
	}
}
