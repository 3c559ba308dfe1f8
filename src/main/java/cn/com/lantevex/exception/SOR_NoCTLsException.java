/*
 * Checked exception, optionally with a message; tests expect it when querying an empty trust list.
 */
package cn.com.lantevex.exception;

public class SOR_NoCTLsException extends Exception {

	public SOR_NoCTLsException() {
		super();
	}

	public SOR_NoCTLsException(String message) {
		super(message);
	}
}
