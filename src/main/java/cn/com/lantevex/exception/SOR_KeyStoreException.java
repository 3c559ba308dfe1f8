/*
 * Checked exception without a message; tests expect it when a key store will not open.
 */
package cn.com.lantevex.exception;

public class SOR_KeyStoreException extends Exception {

	public SOR_KeyStoreException() {
		super();
	}
}
