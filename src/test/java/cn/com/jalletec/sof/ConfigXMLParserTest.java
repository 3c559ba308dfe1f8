/*
 * Parses two configuration files, each missing one required element, and expects SOR_JDOMException
 * with the exact message for that element.
 */
package cn.com.jalletec.sof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import cn.com.lantevex.exception.SOR_JDOMException;

public class ConfigXMLParserTest {

	@Test
	public void refusesAnApplicationWithoutARequiredElement() throws Exception {
		try {
			ConfigXMLParser.parse("workapp-missing-crl.xml");
			fail("an application without crl-filepath was accepted");
		} catch (SOR_JDOMException e) {
			// The messages are compared exactly, including their runs of spaces, so any change to
			// the parser's wording or padding breaks this test.
			assertEquals("app crl_filepath          is required!", e.getMessage());
		}
		try {
			ConfigXMLParser.parse("workapp-missing-keysize.xml");
			fail("an application without keysize was accepted");
		} catch (SOR_JDOMException e) {
			assertEquals("app keysize           is required!", e.getMessage());
		}
	}
}
