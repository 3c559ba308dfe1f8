/*
 * Checked exception with no message or cause; its type alone names the failure.
 */
package cn.com.lantevex.exception;

public class SOR_XmlSignException extends Exception {

	public SOR_XmlSignException() {
		super();
	}
}
