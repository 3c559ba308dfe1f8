/*
 * Exercises the JIT toolkit on the sample PKI under pki/. It covers certificate loading and DN
 * formatting, certificate fields and extensions, chain and CRL checks, symmetric keys that are
 * exported and imported under a certificate, and sign, verify, encrypt, MAC and envelope
 * operations on byte arrays and on files. JAPIEngine.init runs once before every test in the
 * class. The helpers cer and pfx load a .cer file or a PFX with the shared password.
 */
package jit.japi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Instant;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import cn.com.jalletec.security.util.JAPICertToolkit;

/**
 * The JIT toolkit classes on the sample PKI in pki/ (password 11111111).
 */
public class JAPITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String PKI = "pki/";
	static final byte[] DATA = "1234567890".getBytes();

	@BeforeClass
	public static void init() throws Exception {
		JAPIEngine.init(null);
	}

	static JAPICertificate cer(String name) throws Exception {
		return JAPICertToolkit.loadX509CerCertificateFromFile(PKI + name);
	}

	static JAPICertificate pfx(String name) throws Exception {
		return JAPICertToolkit.loadPfxCertificateFromFile(PKI + name, "11111111");
	}

	@Test
	public void toolkitLoadsAndFormats() throws Exception {
		byte[] der = Files.readAllBytes(new File(PKI + "TestAPI001.cer").toPath());
		String b64 = java.util.Base64.getEncoder().encodeToString(der);
		assertEquals("1a2b3c4d5e6f", cer("TestAPI001.cer").getSN(0));
		// Subject DNs are written as comma-joined pairs in certificate order, with the state given
		// as S.
		assertEquals("C=CN,S=SD,L=JN,O=GOLD,OU=CA,CN=GOLD CA", cer("goldca.cer").getSubject());
		assertEquals("1a2b3c4d5e6f", JAPICertToolkit.loadX509CerCertificateFromB64String(b64).getSN(0));
		// The certificate from the PFX re-encodes to the same DER as the .cer file, and the text
		// is wrapped with its first newline at index 64.
		assertEquals(b64, JAPICertToolkit.parseBase64Format(pfx("TestAPI001.pfx")).replace("\n", ""));
		assertEquals(64, JAPICertToolkit.parseBase64Format(pfx("TestAPI001.pfx")).indexOf('\n'));
		assertEquals("GOLD CA", JAPICertToolkit.getItemFromDN("C=CN,O=GOLD,CN=GOLD CA", "CN"));
		// Lookup matches the whole attribute name, so asking for C on "CN=GOLD CA,C=CN" gives
		// "CN", the value of C, and not the value of CN.
		assertEquals("CN", JAPICertToolkit.getItemFromDN("CN=GOLD CA,C=CN", "C"));
		// An attribute that is absent gives null, not an empty string.
		assertNull(JAPICertToolkit.getItemFromDN("CN=GOLD CA", "OU"));
		// toHex writes two lowercase digits per byte, with no separators.
		assertEquals("ab01", JAPICertToolkit.toHex(new byte[] { (byte) 0xab, 1 }));
	}

	@Test
	public void certParametersReadTheFirstCertificateOfAStreamOnce() throws Exception {
		String pem = "-----BEGIN CERTIFICATE-----\nAAAA\n-----END CERTIFICATE-----\n"
				+ "-----BEGIN CERTIFICATE-----\nBBBB\n-----END CERTIFICATE-----\n";
		// The stream holds two PEM blocks. getCertContent gives only the text inside the first
		// block, undecoded, and gives it again on a second call.
		JAPICertParameters param = new JAPICertParameters(2, new ByteArrayInputStream(pem.getBytes()), null, 0);
		assertEquals("AAAA", new String(param.getCertContent()));
		assertEquals("AAAA", new String(param.getCertContent()));
	}

	@Test
	public void certificateFields() throws Exception {
		JAPICertificate cert = cer("TestAPI001.cer");
		assertEquals("C=CN,S=SD,L=JN,O=GOLD,OU=TEST,CN=TestAPI001,E=test001@example.com", cert.getSubject());
		assertEquals("C=CN,S=SD,L=JN,O=GOLD,OU=CA,CN=GOLD CA", cert.getIssuer());
		assertEquals(3, cert.getVer());
		// getValidity(0) gives the end of validity as GMT epoch milliseconds, here midnight on
		// 2100-12-31.
		assertEquals(Instant.parse("2100-12-31T00:00:00Z").toEpochMilli(), cert.getValidity(0).getGMTEndTime());
		try {
			// Index 2 asks for the encryption certificate, which this object does not hold, so
			// JAPICertificateException must follow.
			cert.getValidity(2);
			fail("the validity of an enc certificate that is not loaded");
		} catch (JAPICertificateException e) {
		}
		// The mail address comes back with an "Email=" prefix.
		assertEquals("Email=test001@example.com", cert.getMail());
		assertEquals("370102199001011234", cert.getIDCode(0));
		assertTrue(new String(cert.getExtendedString(12861173L)).endsWith("ORG123456"));
		// The key usage extension is looked up by its OID given as ASCII bytes, and its value is
		// the DER hex.
		assertEquals("030205a0", JAPICertToolkit.toHex(cert.getExtendedString("2.5.29.15".getBytes())));
		// TestAPI001.cer carries six extension OIDs.
		assertEquals(6, cert.getExtendedOidCount());
		assertEquals(2, cert.getCertType());
		assertEquals(4, cer("goldca.cer").getCertType());
		assertEquals(0, cer("TestCertAPI002.cer").getCertType());
	}

	@Test
	public void verifyCertExAgainstTheChain() throws Exception {
		assertTrue(cer("TestAPI001.cer").verifyCertEx(new FileInputStream(PKI + "goldca.p7b"), 0));
		assertFalse(cer("other.cer").verifyCertEx(new FileInputStream(PKI + "goldca.p7b"), 0));
		// A check time of 2101-01-01 lies after the certificate's 2100-12-31 end, so the check
		// against the same chain fails.
		assertFalse(cer("TestAPI001.cer").verifyCertEx(new FileInputStream(PKI + "goldca.p7b"),
				Instant.parse("2101-01-01T00:00:00Z").toEpochMilli()));
	}

	@Test
	public void crl() throws Exception {
		// Mode 0 reads the list from the given stream, with no LDAP connection.
		JAPICrl crl = new JAPICrl(new JAPICrlParameters(0, new FileInputStream(PKI + "crl.crl"), null));
		assertTrue(crl.verifyCrl(new FileInputStream(PKI + "goldca.p7b")));
		// The static form takes the CRL as raw bytes instead of through a JAPICrl object.
		assertTrue(JAPICrl.verifyCrl(Files.readAllBytes(new File(PKI + "crl.crl").toPath()),
				new FileInputStream(PKI + "goldca.p7b")));
		assertTrue(crl.verifyCert(cer("TestAPI001.cer"), 1));
		// revoked.cer is on crl.crl, so the same call gives false.
		assertFalse(crl.verifyCert(cer("revoked.cer"), 1));
	}

	@Test
	public void keysExportAndImportUnderACertificate() throws Exception {
		JAPICertificate cert = pfx("TestAPI001.pfx");
		JAPIKey key = new JAPIKey();
		// Ciphertext made with the original key is decrypted with a copy that has been exported
		// and imported under the PFX certificate, which shows that the copy holds the same key.
		key.genKey(new JAPIGenKeyParameters(0x120, 0, 0x121));
		byte[] enc = JAPIBin.SymEnc(key, DATA, null);
		JAPIKey imported = new JAPIKey();
		imported.importKey(key.exportKey(cert, 0), cert, 0);
		assertArrayEquals(DATA, JAPIBin.SymDec(imported, enc, null));

		// Password, an 8-byte random salt and an iteration count of 2. Both keys below are derived
		// from this one object, so they share the salt.
		PbeParameters pbe = new PbeParameters("11111111".getBytes(), JAPIRandom.genRandom(8), 2);
		JAPIKey pbeKey = new JAPIKey();
		pbeKey.genKey(new JAPIPbeParameters(0x80000004, 8, 0x80000012, pbe));
		JAPIKey sameKey = new JAPIKey();
		sameKey.genKey(new JAPIPbeParameters(0x80000004, 8, 0x80000012, pbe));
		// Keys derived from identical PBE parameters must give identical ciphertext.
		assertArrayEquals(JAPIBin.SymEnc(pbeKey, DATA, null), JAPIBin.SymEnc(sameKey, DATA, null));
		JAPIKey importedPbe = new JAPIKey();
		importedPbe.importKey(pbeKey.exportKey(cert, 0), cert, 0);
		assertArrayEquals(DATA, JAPIBin.SymDec(importedPbe, JAPIBin.SymEnc(pbeKey, DATA, null), null));
	}

	@Test
	public void binOperations() throws Exception {
		JAPIBase64Encode b64 = new JAPIBase64Encode();
		JAPICertificate priv = pfx("TestAPI001.pfx");
		JAPICertificate pub = cer("TestAPI001.cer");
		// The algorithm id 0x220 gives exactly the JDK SHA-1 digest of the data.
		assertArrayEquals(MessageDigest.getInstance("SHA-1").digest(DATA), JAPIBin.digest(0x220, DATA, null));
		// The signature is made with the PFX private key and checked with the public .cer
		// certificate; the same JAPIBase64Encode instance is passed on both sides.
		byte[] sign = JAPIBin.signData(priv, DATA, b64);
		assertTrue(JAPIBin.verifySign(pub, DATA, sign, b64));
		assertFalse(JAPIBin.verifySign(pub, "other".getBytes(), sign, b64));
		assertArrayEquals(DATA, JAPIBin.AsymDec(priv, JAPIBin.AsymEnc(pub, DATA, b64), b64));
		JAPIKey key = new JAPIKey();
		key.genKey(new JAPIGenKeyParameters(0x120, 0, 0x121));
		assertArrayEquals(DATA, JAPIBin.SymDec(key, JAPIBin.SymEnc(key, DATA, b64), b64));
		byte[] mac = JAPIBin.genMac(key, 0x221, DATA, b64);
		// The MAC must verify for the original data and fail for other data under the same key and
		// algorithm.
		assertTrue(JAPIBin.verifyMac(key, 0x221, DATA, mac, b64));
		assertFalse(JAPIBin.verifyMac(key, 0x221, "other".getBytes(), mac, b64));
	}

	@Test
	public void envelopes() throws Exception {
		JAPICertificate priv = pfx("TestAPI001.pfx");
		JAPICertificate pub = cer("TestAPI001.cer");
		JAPICertificate otherPriv = pfx("TestCertAPI002.pfx");
		JAPICertificate otherPub = cer("TestCertAPI002.cer");
		// Envelope type 0 signs with priv. With the last argument true, vfyEncEvp returns the data
		// from the envelope itself, and it gives null when checked against another certificate.
		byte[] evp = JAPIBin.signEncEvp(0, priv, null, 0x220, DATA, true);
		assertArrayEquals(DATA, JAPIBin.vfyEncEvp(0, null, pub, 0, evp, null, true));
		assertNull(JAPIBin.vfyEncEvp(0, null, otherPub, 0, evp, null, true));
		// With false, the data is not recovered from the envelope, so vfyEncEvp must be given the
		// original data to check it.
		evp = JAPIBin.signEncEvp(0, priv, null, 0x220, DATA, false);
		assertArrayEquals(DATA, JAPIBin.vfyEncEvp(0, null, pub, 0, evp, DATA, false));
		// Type 1 encrypts to pub with the id 0x133 and is opened with priv.
		evp = JAPIBin.signEncEvp(1, null, pub, 0x133, DATA, true);
		assertArrayEquals(DATA, JAPIBin.vfyEncEvp(1, priv, null, 0, evp, null, true));
		// Type 2 signs with priv and encrypts to otherPub. Opening it needs otherPriv plus pub as
		// the signer, and giving the wrong signer certificate yields null.
		evp = JAPIBin.signEncEvp(2, priv, otherPub, 0, DATA, true);
		assertArrayEquals(DATA, JAPIBin.vfyEncEvp(2, otherPriv, pub, 0, evp, null, true));
		assertNull(JAPIBin.vfyEncEvp(2, otherPriv, otherPub, 0, evp, null, true));
		// Type 3 takes no certificate at all and uses 0x220, the SHA-1 id; checking it against
		// other data gives null.
		evp = JAPIBin.signEncEvp(3, null, null, 0x220, DATA, false);
		assertArrayEquals(DATA, JAPIBin.vfyEncEvp(3, null, null, 0, evp, DATA, false));
		assertNull(JAPIBin.vfyEncEvp(3, null, null, 0, evp, "other".getBytes(), false));
	}

	@Test
	public void fileEnvelopes() throws Exception {
		JAPICertificate priv = pfx("TestAPI001.pfx");
		JAPICertificate pub = cer("TestAPI001.cer");
		File src = tmp.newFile(), evp = tmp.newFile(), out = tmp.newFile();
		Files.write(src.toPath(), DATA);
		// Each row lists, in order, the two certificates for envelop and the two for verifyEnv,
		// mirroring the four byte-array cases in envelopes.
		JAPICertificate[][] sides = { { priv, null, null, pub }, { null, pub, priv, null },
				{ priv, cer("TestCertAPI002.cer"), pfx("TestCertAPI002.pfx"), pub }, { null, null, null, null } };
		int[] alg = { 0x220, 0x133, 0, 0x220 };
		for (int op = 0; op < 4; op++) {
			JAPIFile.envelop(op, sides[op][0], sides[op][1], alg[op], src.getPath(), evp.getPath(), true);
			// The output file is deleted before each check, so the data read back must have come
			// from this round's verifyEnv.
			out.delete();
			assertTrue(JAPIFile.verifyEnv(op, sides[op][2], sides[op][3], alg[op], evp.getPath(), src.getPath(),
					out.getPath(), true));
			assertArrayEquals(DATA, Files.readAllBytes(out.toPath()));
		}
	}
}
