/*
 * Checked exception without a message; tests expect it for unknown codes and certificate types.
 */
package cn.com.lantevex.exception;

public class SOR_ParameterNotSupportException extends Exception {

	public SOR_ParameterNotSupportException() {
		super();
	}
}
