/*
 * Runs every test once per application row, with JUnit building a fresh instance that asks
 * SOF_SecurityEngineDeal.GetInstance for that application's engine. Each row pairs the application
 * name with the pki/ file names of the certificates the engine should report for signing (type 2)
 * and encryption (type 1). Certificates are compared as Base64 with line breaks removed, because
 * cert() encodes raw file bytes without them. Each test gets a fresh temporary folder. openFiles
 * reads /proc/self/fd, so the open-file check needs a system that has that directory.
 */
package cn.com.jalletec.sof;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

import cn.com.jalletec.security.util.JdkPKCS12;
import cn.com.jalletec.security.util.JdkX509CertTookit;
import cn.com.lantevex.SOF_SecurityEngineDeal;
import cn.com.lantevex.exception.SOR_KeyStoreException;
import cn.com.lantevex.exception.SOR_NoCTLsException;
import cn.com.lantevex.exception.SOR_ParameterException;
import cn.com.lantevex.exception.SOR_ParameterNotSupportException;
import cn.com.lantevex.exception.SOR_RsaEncryptException;

/**
 * The engine's jobs, through GetInstance, over each application of the test workapp.xml.
 */
@RunWith(Parameterized.class)
public class EngineJobsTest {

	/**
	 * Each run is named after its application. The DeAn row expects device.cer for both
	 * certificates, while the Swxa rows pair device.cer for signing with TestCertAPI002.cer for
	 * encryption.
	 */
	@Parameters(name = "{0}")
	public static Collection<Object[]> apps() {
		return Arrays.asList(new Object[][] { { "Test", "TestAPI001.cer", "TestCertAPI002.cer" },
				{ "Jdk14", "TestAPI001.cer", "TestCertAPI002.cer" }, { "DeAn", "device.cer", "device.cer" },
				{ "Swxa", "device.cer", "TestCertAPI002.cer" }, { "Swxa14", "device.cer", "TestCertAPI002.cer" } });
	}

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final String app;
	/**
	 * Compared in serverCertificates. A signing file of device.cer also skips the wrong-password
	 * key-store check in p7Signature.
	 */
	private final String signCertFile;
	private final String encCertFile;
	private final SOF_SecurityEngineDeal engine;

	public EngineJobsTest(String app, String signCertFile, String encCertFile) throws Exception {
		this.app = app;
		this.signCertFile = signCertFile;
		this.encCertFile = encCertFile;
		this.engine = SOF_SecurityEngineDeal.GetInstance(app);
	}

	/**
	 * Reads the raw file under pki/ and encodes it as one Base64 line, the form every certificate
	 * comparison uses.
	 */
	static String cert(String name) throws Exception {
		return Base64.getEncoder().encodeToString(Files.readAllBytes(new File("pki/" + name).toPath()));
	}

	private String signCert() throws Exception {
		// Type 2 asks for the signing certificate, and removing line breaks makes it comparable
		// with cert().
		return engine.SOF_GetServerCertificate(2).replace("\n", "");
	}

	private static int openFiles() {
		// Counts this process's open file descriptors, so a rise after an operation shows a stream
		// left open.
		return new File("/proc/self/fd").list().length;
	}

	@Test
	public void trustList() throws Exception {
		try {
			// The trust list must be empty when the test starts, so the first query must throw.
			engine.SOF_QueryCertTrustListAltNames();
			fail("an empty trust list was answered");
		} catch (SOR_NoCTLsException e) {
		}
		String p7b = cert("goldca.p7b");
		assertTrue(engine.SOF_SetCertTrustList("gold", p7b));
		assertTrue(engine.SOF_SetCertTrustList("gold2", p7b));
		// Two aliases now come back joined by "@", so splitting gives 2.
		assertEquals(2, engine.SOF_QueryCertTrustListAltNames().split("@").length);
		assertEquals(p7b, engine.SOF_QueryCertTrustList("gold"));
		assertTrue(engine.SOF_DelCertTrustList("gold"));
		// After "gold" is deleted, the single remaining alias comes back with no separator.
		assertEquals("gold2", engine.SOF_QueryCertTrustListAltNames());
		try {
			engine.SOF_SetCertTrustList(null, p7b);
			fail("a null alias was taken");
		} catch (SOR_ParameterException e) {
		}
	}

	@Test
	public void algorithmsChosenAreUsed() throws Exception {
		// Changing the sign method must change the reported name, and the new signature must still
		// verify against the engine's own signing certificate.
		engine.SOF_SetSignMethod(SOF_CrptoAlgConstants.SGD_SHA256_RSA);
		assertEquals("SHA256withRSA", engine.SOF_GetSignMethod());
		String sign = engine.SOF_SignData("data");
		assertTrue(engine.SOF_VerifySignedData(signCert(), "data", sign));
		engine.SOF_SetEncryptMethod(EncryptMethodCode.SGD_3DES);
		assertEquals("DESede", engine.SOF_GetEncryptMethod());
		// A 24-character key, the key length triple DES uses.
		String key = "0123456789abcdefghijklmn";
		assertEquals("data", engine.SOF_DecryptData(key, engine.SOF_EncryptData(key, "data")));
		try {
			// An unrecognized sign-method code must be refused, not silently ignored.
			engine.SOF_SetSignMethod(0x7777);
			fail("an unknown sign method was taken");
		} catch (SOR_ParameterNotSupportException e) {
		}
	}

	@Test
	public void serverCertificates() throws Exception {
		// Type 1 must give the encryption certificate and type 2 the signing one, while type 3 is
		// refused.
		assertEquals(cert(encCertFile), engine.SOF_GetServerCertificate(1).replace("\n", ""));
		assertEquals(cert(signCertFile), signCert());
		try {
			engine.SOF_GetServerCertificate(3);
			fail("certificate type 3 was answered");
		} catch (SOR_ParameterNotSupportException e) {
		}
	}

	@Test
	public void random() throws Exception {
		assertEquals(16, Base64.getDecoder().decode(engine.SOF_GenRandom(16)).length);
	}

	@Test
	public void certInfo() throws Exception {
		String c = cert("TestAPI001.cer");
		assertEquals("3", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_VERSION));
		// Expected values come from the fields of pki/TestAPI001.cer. The serial is answered as
		// lowercase hex without separators.
		assertEquals("1a2b3c4d5e6f", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SERIAL));
		assertEquals("GOLD CA", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_ISSUER_CN));
		assertEquals("TestAPI001", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_CN));
		assertEquals("TEST", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_OU));
		assertEquals("SD", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_S));
		assertEquals("test001@example.com", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_E));
		assertEquals("SD", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_ISSUER_S));
		assertTrue(engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_DN).contains("CN=TestAPI001"));
		assertTrue(engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_AFTER).contains("2100"));
		String keyUsage = engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_EXT_KEYUSAGE);
		// The key-usage extension must read the same through its code and through its OID, and the
		// hex ends in the fixture's bits.
		assertEquals(keyUsage, engine.SOF_GetCertInfoByOid(c, "2.5.29.15"));
		assertTrue(keyUsage.endsWith("05a0"));
		try {
			engine.SOF_GetCertInfo(c, 99);
			fail("an unknown code was answered");
		} catch (SOR_ParameterNotSupportException e) {
		}
	}

	@Test
	public void validateCert() throws Exception {
		// Each fixture must give its own code: 1 for TestAPI001.cer, then -1 to -4 for other,
		// expired, notyet and revoked.
		assertEquals(1, engine.SOF_ValidateCert(cert("TestAPI001.cer")));
		assertEquals(-1, engine.SOF_ValidateCert(cert("other.cer")));
		assertEquals(-2, engine.SOF_ValidateCert(cert("expired.cer")));
		assertEquals(-3, engine.SOF_ValidateCert(cert("notyet.cer")));
		assertEquals(-4, engine.SOF_ValidateCert(cert("revoked.cer")));
	}

	@Test
	public void signData() throws Exception {
		String sign = engine.SOF_SignData("签名原文");
		assertTrue(engine.SOF_VerifySignedData(signCert(), "签名原文", sign));
		// The same signature must fail once the data differs.
		assertFalse(engine.SOF_VerifySignedData(signCert(), "other data", sign));
	}

	@Test
	public void signFile() throws Exception {
		File f = tmp.newFile();
		// A 100000-byte file of zeros.
		Files.write(f.toPath(), new byte[100000]);
		String sign = engine.SOF_SignFile(f.getPath());
		assertTrue(engine.SOF_VerifySignedFile(signCert(), f.getPath(), sign));
		// After one sign and verify, the descriptor count is taken, both are repeated, and no
		// growth is allowed, so a stream left open by either one fails the test.
		int open = openFiles();
		engine.SOF_SignFile(f.getPath());
		engine.SOF_VerifySignedFile(signCert(), f.getPath(), sign);
		assertTrue("files left open", openFiles() <= open);
		// Rewriting the file with 10 bytes changes its content, so the old signature must no
		// longer verify.
		Files.write(f.toPath(), new byte[10]);
		assertFalse(engine.SOF_VerifySignedFile(signCert(), f.getPath(), sign));
	}

	@Test
	public void symmetricEncryption() throws Exception {
		// An 8-character key, used for a string round trip with mixed Chinese and ASCII text and
		// then for a file round trip.
		String key = "12345678";
		String cipher = engine.SOF_EncryptData(key, "明文 data");
		assertEquals("明文 data", engine.SOF_DecryptData(key, cipher));
		File plain = tmp.newFile(), enc = tmp.newFile(), dec = tmp.newFile();
		byte[] content = new byte[20000];
		// Seed 1 produces the same 20000 bytes on every run.
		new java.util.Random(1).nextBytes(content);
		Files.write(plain.toPath(), content);
		assertTrue(engine.SOF_EncryptFile(key, plain.getPath(), enc.getPath()));
		assertFalse(Arrays.equals(content, Files.readAllBytes(enc.toPath())));
		assertTrue(engine.SOF_DecryptFile(key, enc.getPath(), dec.getPath()));
		assertArrayEquals(content, Files.readAllBytes(dec.toPath()));
	}

	@Test
	public void publicKeyEncryption() throws Exception {
		// The signing certificate's public key encrypts, and the engine's private key must
		// decrypt.
		String cipher = engine.SOF_PubKeyEncrypt(signCert(), "secret");
		assertEquals("secret", engine.SOF_PriKeyDecrypt(cipher));
		// A 128-character input must be refused with SOR_RsaEncryptException.
		char[] tooLong = new char[128];
		Arrays.fill(tooLong, 'a');
		try {
			engine.SOF_PubKeyEncrypt(signCert(), new String(tooLong));
			fail("128 characters were encrypted");
		} catch (SOR_RsaEncryptException e) {
		}
	}

	@Test
	public void p7Signature() throws Exception {
		// Selector 1 gives the original text, 2 the signer certificate and 3 a Base64 signature
		// value.
		String p7 = engine.SOF_SignDataByP7("P7原文");
		assertTrue(engine.SOF_VerifySignedDataByP7(p7));
		assertEquals("P7原文", engine.SOF_GetP7SignDataInfo(p7, 1));
		assertEquals(signCert(), engine.SOF_GetP7SignDataInfo(p7, 2).replace("\n", ""));
		assertNotNull(Base64.getDecoder().decode(engine.SOF_GetP7SignDataInfo(p7, 3)));
		// A P7 chained to another root must not be accepted; accepted() turns any exception into
		// false.
		assertFalse(accepted(signedUnderAnotherRoot()));
		// ISO-8859-1 maps each byte to one character and back, so replacing "P7" with "Q7" alters
		// only those content bytes and must break the signature.
		String tampered = new String(Base64.getDecoder().decode(p7), "ISO-8859-1").replace("P7", "Q7");
		assertFalse(accepted(Base64.getEncoder().encodeToString(tampered.getBytes("ISO-8859-1"))));
		// Skipped for rows signing with device.cer. Otherwise an engine of the same class is built
		// from a config with the wrong password, and signing must raise SOR_KeyStoreException.
		if (!"device.cer".equals(signCertFile)) {
			AppConfig config = (AppConfig) ConfigXMLParser.parse().get(app);
			config.setSigncertPassword("wrong");
			try {
				engine.getClass().getConstructor(AppConfig.class).newInstance(config).SOF_SignDataByP7("P7原文");
				fail("a key store that does not open signed");
			} catch (SOR_KeyStoreException e) {
			}
		}
	}

	/** Whether the engine accepts the P7: false or refused, never true, for a bad one. */
	private boolean accepted(String p7) {
		try {
			return engine.SOF_VerifySignedDataByP7(p7);
		} catch (Exception e) {
			return false;
		}
	}

	/** A P7 signed with the PFX of another root. */
	private String signedUnderAnotherRoot() throws Exception {
		// Signs the content "x" as attached data with a SHA-1 signer from other.pfx and embeds
		// only that certificate, so no path leads to the engine's root.
		JdkPKCS12 other = new JdkPKCS12("pki/other.pfx", "11111111");
		org.bouncycastle.cms.CMSSignedDataGenerator gen = new org.bouncycastle.cms.CMSSignedDataGenerator();
		gen.addSigner(other.getPrivateKey(), other.getPublicCertificate(),
				org.bouncycastle.cms.CMSSignedDataGenerator.DIGEST_SHA1);
		gen.addCertificatesAndCRLs(java.security.cert.CertStore.getInstance("Collection",
				new java.security.cert.CollectionCertStoreParameters(
						Arrays.asList(other.getPublicCertificate())), "BC"));
		return JdkX509CertTookit.base64Encode(gen.generate(
				new org.bouncycastle.cms.CMSProcessableByteArray("x".getBytes()), true, "BC").getEncoded());
	}

	@Test
	public void xmlSignature() throws Exception {
		// The Jdk14 engine does not sign XML: the Jdk16 engine with the same keys signs for it.
		SOF_SecurityEngineDeal signer = app.endsWith("14")
				? SOF_SecurityEngineDeal.GetInstance("Jdk14".equals(app) ? "Test" : "Swxa") : engine;
		// Applications ending in "14" get their XML signed by Test or Swxa. Verification checks
		// run only when the engine signed the document itself, while info extraction runs for all
		// rows.
		String signed = signer.SOF_SignDataXML("<doc><item>值</item></doc>");
		if (signer == engine) {
			assertTrue(engine.SOF_VerifySignedDataXML(signed));
			// Changing the signed text inside the document must make verification fail.
			assertFalse(engine.SOF_VerifySignedDataXML(signed.replace("值", "改")));
			// A Test config pointed at other.pfx yields an XML signature that chains to a
			// different root.
			AppConfig other = (AppConfig) ConfigXMLParser.parse().get("Test");
			other.setSigncertFilepath("pki/other.pfx");
			String signedUnderAnotherRoot = new SDCA_SOF_SecurityEngineDeal_Jdk16(other).SOF_SignDataXML("<doc/>");
			assertFalse(engine.SOF_VerifySignedDataXML(signedUnderAnotherRoot));
		}
		// Selector 1 gives the document without its signature element. Selector 4 gives the
		// signing certificate, and 5 and 6 give the digest and signature method URIs.
		assertTrue(engine.SOF_GetXMLSignatureInfo(signed, (short) 1).contains("<item>值</item>"));
		assertFalse(engine.SOF_GetXMLSignatureInfo(signed, (short) 1).contains("Signature"));
		assertNotNull(engine.SOF_GetXMLSignatureInfo(signed, (short) 2));
		assertNotNull(engine.SOF_GetXMLSignatureInfo(signed, (short) 3));
		assertEquals(signCert(), engine.SOF_GetXMLSignatureInfo(signed, (short) 4).replaceAll("\\s", ""));
		assertEquals("http://www.w3.org/2000/09/xmldsig#sha1", engine.SOF_GetXMLSignatureInfo(signed, (short) 5));
		assertEquals("http://www.w3.org/2000/09/xmldsig#rsa-sha1", engine.SOF_GetXMLSignatureInfo(signed, (short) 6));
	}

	@Test
	public void timeStampIsNotVerified() throws Exception {
		// A malformed time-stamp response must give false rather than throw.
		assertFalse(engine.SOF_VerifyTimeStamp("data", "not a time-stamp response"));
	}

	@Test
	public void p7Envelope() throws Exception {
		// An envelope made for the signing certificate must decode back to the same UTF-8 bytes.
		String env = engine.SOF_EncodeP7EnvelopedData("信封".getBytes("UTF-8"), signCert());
		assertArrayEquals("信封".getBytes("UTF-8"), engine.SOF_DecodeP7EnvelopedData(env));
	}
}
