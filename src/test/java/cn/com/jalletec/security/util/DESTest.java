package cn.com.jalletec.security.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** The DES programs on the DatechCrypto stand-in. */
public class DESTest {

	private static String output(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void desRoundTrip() throws Exception {
		assertTrue(output(() -> DES.main(null)).contains("ok！"));
	}

	@Test
	public void des2RoundTripOverUpdateAndDoFinal() throws Exception {
		assertTrue(output(() -> DES2.main(null)).contains("ok！"));
	}
}
