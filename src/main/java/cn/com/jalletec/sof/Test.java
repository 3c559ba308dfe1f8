/*
 * Small command-line check that builds the engine for the "Test" application entry, then prints
 * its encryption method and its server certificate of type 1.
 */
package cn.com.jalletec.sof;

import cn.com.lantevex.SOF_SecurityEngineDeal;

public class Test {
	public static String b64cer = "MIICbzCCAdigAwIBAgIQYvxqA+nvon4w4gsVPseBPTANBgkqhkiG9w0"
			+ "BAQUFADAfMQswCQYDVQQGEwJDTjEQMA4GA1UEAxMHR09MRCBDQTAeFw0xMDA2MDkwMTMzMzla"
			+ "Fw0xMTA2MDkwMTMzMzlaMCYxCzAJBgNVBAYTAkNOMRcwFQYDVQQDEw5UZXN0Q2VydEFQSTAwMjC"
			+ "BnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAy4SupnhNezxIskisCgmHh/i/hvd5vmOft+EZXs"
			+ "WMnSAUVXhqZ9t/cWcamHv/h9+V/51XDJVsUTlELPH3OckoYtI17avi7XHn0gRBhMld+UC5TLsSt"
			+ "S7e2Hh4eK1nOl2l8K3tCSdt5AhkIWleQm25g/poDuEx0Ckxk02CJdvTmIUCAwEAAaOBpDCBoTA"
			+ "fBgNVHSMEGDAWgBQ6XqvCdMz8SQyh9Sq1amwY9SZUDTAdBgNVHQ4EFgQUqOCh/gx+4rv8ONA+OU"
			+ "rGdxQDo+cwDAYDVR0TBAUwAwEBADBRBgNVHR8ESjBIMEagRKBCpEAwPjELMAkGA1UEBhMCQ04xE"
			+ "DAOBgNVBAMTB0dPTEQgQ0ExDDAKBgNVBAsTA0NSTDEPMA0GA1UEAxMGY3JsNF8wMA0GCSqGSIb3D"
			+ "QEBBQUAA4GBAKWzpUnWv2ejzXmtL1WSXLEiEtteVK5Smo4y36aUKmmqAn76TEexjhteCyJSzzI1p"
			+ "NqGp/n0NuK01SnhCDKK80WP1LoGpxjemK2UlvXqltceKbXG6r/3ZyWD+4b+sy3Xsl2RnKwNlWkHs"
			+ "NoeiqGbKSydKwoqgdMCCsjYyASL8PTa";

	public static void main(String[] args) throws Exception {

		// GetInstance parses the configuration on every call and throws SOR_AppNotfoundException
		// if there is no "Test" entry; a provider of "DatechCrypto" picks the DeAn subclass,
		// jdk_version "14" picks the Jdk14 one, and anything else gets Jdk16.
		SOF_SecurityEngineDeal sof = SOF_SecurityEngineDeal
				.GetInstance("Test");
		System.out.println(sof.SOF_GetEncryptMethod());
		// Type 1 is passed as certType; main declares Exception, so an unsupported type or a
		// Base64 failure ends the run.
		String test64 = sof.SOF_GetServerCertificate(1);
		System.out.println(new StringBuffer("SOF_GetServerCertificate(1)")
				.append(test64).toString());
	}
}
