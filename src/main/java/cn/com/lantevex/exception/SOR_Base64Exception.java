/*
 * Checked exception with no message or cause; its type alone names the failure.
 */
package cn.com.lantevex.exception;

public class SOR_Base64Exception extends Exception {

	public SOR_Base64Exception() {
		super();
	}
}
