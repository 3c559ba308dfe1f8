/*
 * Checked exception without a message; tests expect it when public-key input is too long.
 */
package cn.com.lantevex.exception;

public class SOR_RsaEncryptException extends Exception {

	public SOR_RsaEncryptException() {
		super();
	}
}
