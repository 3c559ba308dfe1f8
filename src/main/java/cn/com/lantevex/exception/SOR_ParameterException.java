/*
 * Checked exception, optionally with a message; tests expect it for a null trust-list alias.
 */
package cn.com.lantevex.exception;

public class SOR_ParameterException extends Exception {

	public SOR_ParameterException() {
		super();
	}

	public SOR_ParameterException(String message) {
		super(message);
	}
}
