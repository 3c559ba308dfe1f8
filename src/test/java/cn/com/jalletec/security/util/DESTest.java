/*
 * Runs the DES and DES2 main programs and passes when the text Console.capture returns for each
 * run contains "ok！".
 */
package cn.com.jalletec.security.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import testutil.Console;

/** The DES programs on the DatechCrypto stand-in. */
public class DESTest {

	@Test
	public void desRoundTrip() throws Exception {
		assertTrue(Console.capture(() -> DES.main(null)).contains("ok！"));
	}

	@Test
	public void des2RoundTripOverUpdateAndDoFinal() throws Exception {
		assertTrue(Console.capture(() -> DES2.main(null)).contains("ok！"));
	}
}
