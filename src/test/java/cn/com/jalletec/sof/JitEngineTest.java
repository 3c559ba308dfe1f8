/*
 * Tests the SOF engine set up for the "Jit" configuration. It covers algorithm setters and
 * getters, server certificates and random bytes, certificate fields, validation codes, data and
 * file signatures, and DES encryption. The constructor builds a fresh engine for each test
 * instance. Certificates that the engine returns have their newlines removed before they are
 * compared with EngineJobsTest.cert.
 */
package cn.com.jalletec.sof;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cn.com.lantevex.exception.SOR_AlgorithmNotFoundException;

/**
 * The Jit engine, built as a caller builds it: from the AppConfig that ConfigXMLParser gives.
 */
public class JitEngineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final SDCA_SOF_SecurityEngineDeal_Jit engine;

	public JitEngineTest() throws Exception {
		// The "Jit" entry is cast to AppConfig, so a differently typed entry fails with
		// ClassCastException in the constructor, before any test runs.
		engine = new SDCA_SOF_SecurityEngineDeal_Jit((AppConfig) ConfigXMLParser.parse().get("Jit"));
	}

	private String signCert() throws Exception {
		// Index 2 gives the signing certificate, TestAPI001.cer as serverCertificatesAndRandom
		// shows, and newlines are removed so the text equals its single-line form.
		return engine.SOF_GetServerCertificate(2).replace("\n", "");
	}

	@Test
	public void algorithms() throws Exception {
		engine.SOF_SetSignMethod(SOF_CrptoAlgConstants.SGD_SHA256_RSA);
		// The getter gives the algorithm id as a decimal string, not as a name.
		assertEquals(String.valueOf(SOF_CrptoAlgConstants.SGD_SHA256_RSA), engine.SOF_GetSignMethod());
		engine.SOF_SetEncryptMethod(SOF_CrptoAlgConstants.SGD_RSA);
		assertEquals(String.valueOf(SOF_CrptoAlgConstants.SGD_RSA), engine.SOF_GetEncryptMethod());
		try {
			// 0x7777 is no constant the engine knows, so the setter must throw
			// SOR_AlgorithmNotFoundException; the empty catch is the passing path.
			engine.SOF_SetSignMethod(0x7777);
			fail("an unknown sign method was taken");
		} catch (SOR_AlgorithmNotFoundException e) {
		}
	}

	@Test
	public void serverCertificatesAndRandom() throws Exception {
		assertEquals(EngineJobsTest.cert("TestCertAPI002.cer"), engine.SOF_GetServerCertificate(1).replace("\n", ""));
		assertEquals(EngineJobsTest.cert("TestAPI001.cer"), signCert());
		// The random bytes come back as base64, and a request for 20 bytes must decode to exactly
		// 20.
		assertEquals(20, Base64.getDecoder().decode(engine.SOF_GenRandom(20)).length);
	}

	@Test
	public void certInfo() throws Exception {
		String c = EngineJobsTest.cert("TestAPI001.cer");
		assertEquals("3", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_VERSION));
		assertEquals("GOLD CA", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_ISSUER_CN));
		assertEquals("test001@example.com", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_E));
		assertEquals("SD", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_SUBJECT_S));
		assertEquals("SD", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_GET_CERT_ISSUER_S));
		assertEquals("030205a0", engine.SOF_GetCertInfo(c, SOF_CertCodeList.SGD_EXT_KEYUSAGE));
		assertEquals("030205a0", engine.SOF_GetCertInfoByOid(c, "2.5.29.15"));
	}

	@Test
	public void validateCert() throws Exception {
		assertEquals(1, engine.SOF_ValidateCert(EngineJobsTest.cert("TestAPI001.cer")));
		// Each sample certificate maps to its own code: -1 for other.cer, -2 expired, -3 not yet
		// valid, -4 revoked.
		assertEquals(-1, engine.SOF_ValidateCert(EngineJobsTest.cert("other.cer")));
		assertEquals(-2, engine.SOF_ValidateCert(EngineJobsTest.cert("expired.cer")));
		assertEquals(-3, engine.SOF_ValidateCert(EngineJobsTest.cert("notyet.cer")));
		assertEquals(-4, engine.SOF_ValidateCert(EngineJobsTest.cert("revoked.cer")));
	}

	@Test
	public void signDataAndFile() throws Exception {
		String sign = engine.SOF_SignData("签名原文");
		assertTrue(engine.SOF_VerifySignedData(signCert(), "签名原文", sign));
		assertFalse(engine.SOF_VerifySignedData(signCert(), "other", sign));
		File f = tmp.newFile();
		// 3 * 32 * 1024 + 100 = 98404 characters, so the file fills three whole 32 KiB pieces plus
		// a fourth piece of 100 bytes.
		char[] text = new char[3 * 32 * 1024 + 100];
		Arrays.fill(text, 'a');
		Files.write(f.toPath(), new String(text).getBytes());
		String fileSign = engine.SOF_SignFile(f.getPath());
		// The expected length is 4 * 172 = 688, where 172 is the base64 length of a 128-byte
		// value: ceil(128 / 3) = 43 groups of 4 characters each.
		assertEquals(4 * 172, fileSign.length());
		assertTrue(engine.SOF_VerifySignedFile(signCert(), f.getPath(), fileSign));
		// Only the last character changes, and it lies in the final 100-byte piece; that change
		// alone must make verification fail.
		text[text.length - 1] = 'b';
		Files.write(f.toPath(), new String(text).getBytes());
		assertFalse(engine.SOF_VerifySignedFile(signCert(), f.getPath(), fileSign));
		// These one-byte files hold the bytes 0xff and 0xfe, which are not valid text. The last
		// assertion requires the signature of one to fail on the other, so the bytes must not be
		// merged during signing.
		Files.write(f.toPath(), new byte[] { (byte) 0xff });
		fileSign = engine.SOF_SignFile(f.getPath());
		Files.write(f.toPath(), new byte[] { (byte) 0xfe });
		assertFalse("another binary file verified", engine.SOF_VerifySignedFile(signCert(), f.getPath(), fileSign));
	}

	@Test
	public void encryptDataGivesTheCiphertext() throws Exception {
		String cipher = engine.SOF_EncryptData("12345678", "明文");
		// The ciphertext is opened with plain JDK DES/ECB/PKCS5Padding under the key string's
		// bytes, so SOF_EncryptData must return exactly the base64 of that ciphertext.
		javax.crypto.Cipher des = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec("12345678".getBytes(), "DES"));
		assertEquals("明文", new String(des.doFinal(Base64.getDecoder().decode(cipher))));
	}
}
