package testutil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** What a main or an example prints to System.out. */
public class Console {

	public static String capture(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush makes everything printed reach buf before it is read. UTF-8 is used both ways
		// so Chinese text round-trips.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			main.run();
		} finally {
			// System.out is restored even when main throws.
			System.setOut(out);
		}
		return buf.toString("UTF-8");
	}
}
