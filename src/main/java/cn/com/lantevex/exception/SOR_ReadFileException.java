/*
 * Checked exception with no message or cause; its type alone names the failure.
 */
package cn.com.lantevex.exception;

public class SOR_ReadFileException extends Exception {

	public SOR_ReadFileException() {
		super();
	}
}
