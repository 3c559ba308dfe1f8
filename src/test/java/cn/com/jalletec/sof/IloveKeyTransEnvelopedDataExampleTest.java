/*
 * Enveloping "Hello World!" as CMS enveloped data with the certificate from the loaded PFX, then
 * opening the result, must give back the same bytes.
 */
package cn.com.jalletec.sof;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class IloveKeyTransEnvelopedDataExampleTest {

	@Test
	public void envelopeRoundTripOnTheSamplePfx() throws Exception {
		IloveKeyTransEnvelopedDataExample e = new IloveKeyTransEnvelopedDataExample();
		e.loadPKCS12KeyStore("pki/TestAPI001.pfx", "11111111", null);
		String env = e.genCMSEnvelopedData("Hello World!".getBytes());
		assertArrayEquals("Hello World!".getBytes(), e.getEnvelopeContent(env));
	}
}
