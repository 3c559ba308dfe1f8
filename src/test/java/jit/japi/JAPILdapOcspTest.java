/*
 * Starts an in-memory LDAP directory and an OCSP responder once for the whole class and points
 * system properties at them. It then tests JAPILdap lookups, JAPICrl fetching its list over LDAP,
 * JAPIOcsp status codes for certificates and for serial numbers, and the printed output of the
 * LDAP and OCSP example programs. All tests share the servers and the properties, while ldap()
 * opens a new connection on each call. The walk-through test swaps ToolkitsTest's static paths and
 * restores them in a finally block.
 */
package jit.japi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.security.cert.CertificateFactory;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import jit.japi.test.JAPILdapTest;
import jit.japi.test.JAPIOCSPTest;
import jit.japi.test.ToolkitsTest;
import ocspserver.OCSPResponder;
import testutil.Console;

/**
 * JAPILdap against an in-memory LDAP server on loopback port 390 (the port JAPILdapTest names),
 * loaded from pki/ldap.ldif, and JAPIOcsp against the OCSP responder stand-in.
 */
public class JAPILdapOcspTest {

	static final String PKI = "pki/";
	static InMemoryDirectoryServer ldapServer;
	static OCSPResponder responder;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void startServers() throws Exception {
		// "C=CN" is the directory's base DN, so every entry imported from the LDIF must sit under
		// it.
		InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("C=CN");
		// The listener binds to the fixed port 390 on loopback, so startServers fails if that port
		// is already in use.
		config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(),
				390, null));
		ldapServer = new InMemoryDirectoryServer(config);
		// The true argument clears the directory before importing the LDIF.
		ldapServer.importFromLDIF(true, PKI + "ldap.ldif");
		ldapServer.startListening();
		// getPort gives the responder's actual port; it is read back both for the ocsp.port
		// property and for the JAPIOcsp that ocspStatus builds.
		responder = new OCSPResponder("127.0.0.1", 0, PKI + "goldca.cer", PKI + "crl.crl");
		// These properties stay set for the rest of the JVM; stopServers does not clear them.
		System.setProperty("ldap.host", "127.0.0.1");
		System.setProperty("ocsp.host", "127.0.0.1");
		System.setProperty("ocsp.port", String.valueOf(responder.getPort()));
	}

	@AfterClass
	public static void stopServers() {
		// The true argument also closes any client connections that are still open.
		ldapServer.shutDown(true);
		responder.stop();
	}

	static JAPILdap ldap() throws Exception {
		// The arguments are host, port, bind DN, password and search base; each call binds a new
		// connection.
		return new JAPILdap("127.0.0.1", 390, "cn=Directory Manager,o=ASSP,C=CN", "<LDAP_PASSWORD>", "o=ASSP,C=CN");
	}

	static byte[] file(String name) throws Exception {
		return Files.readAllBytes(new File(PKI + name).toPath());
	}

	@Test
	public void ldapUserCertAndCrl() throws Exception {
		JAPILdap ldap = ldap();
		// getSN(0) gives the serial of the loaded certificate as lowercase hex.
		assertEquals("1a2b3c4d5e6f", ldap.getUserCert("CN=testest,O=ASSP,C=CN").getSN(0));
		// The CRL for the issuer of TestAPI001.cer must come back byte for byte as pki/crl.crl.
		assertArrayEquals(file("crl.crl"), ldap.getCertCrl(file("TestAPI001.cer")));
		ldap.disconnect();
		try {
			// A DN that is absent from the LDIF must raise JAPIException rather than return a
			// certificate.
			ldap.getUserCert("CN=nobody,O=ASSP,C=CN");
			fail("a missing entry gave a certificate");
		} catch (JAPIException e) {
		}
	}

	@Test
	public void crlFromLdap() throws Exception {
		// Mode 1 passes no stream and the LDAP connection, so the list must be fetched over LDAP.
		JAPICrl crl = new JAPICrl(new JAPICrlParameters(1, null, ldap()));
		// No list has been fetched yet, so verifyCrl gives false. After the verifyCert calls
		// below, the same check on the same chain gives true.
		assertFalse("a list not yet fetched was valid", crl.verifyCrl(new FileInputStream(PKI + "goldca.p7b")));
		assertTrue(crl.verifyCert(JAPITest.cer("TestAPI001.cer"), 1));
		assertFalse(crl.verifyCert(JAPITest.cer("revoked.cer"), 1));
		assertTrue(crl.verifyCrl(new FileInputStream(PKI + "goldca.p7b")));
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		// Builds a PKCS7 certificate path that holds only other.cer; the fetched list must not
		// verify under it.
		byte[] otherChain = cf.generateCertPath(Arrays.asList(cf.generateCertificate(new FileInputStream(PKI + "other.cer"))))
				.getEncoded("PKCS7");
		assertFalse("the list verified under another root", crl.verifyCrl(new ByteArrayInputStream(otherChain)));
	}

	@Test
	public void ocspStatus() throws Exception {
		JAPICertificate root = JAPITest.cer("goldca.cer");
		JAPICertificate notTheIssuer = JAPITest.cer("TestCertAPI002.cer");
		JAPIOcsp ocsp = new JAPIOcsp(1, "127.0.0.1", responder.getPort(), 5);
		// Status codes: 0 for a good certificate, 1 for a revoked one, and 2 when the certificate
		// passed as issuer did not issue the one being checked.
		assertEquals(0, ocsp.getCertStatus(root, JAPITest.cer("TestAPI001.cer"), 0));
		assertEquals(1, ocsp.getCertStatus(root, JAPITest.cer("revoked.cer"), 0));
		assertEquals(2, ocsp.getCertStatus(notTheIssuer, JAPITest.cer("TestAPI001.cer"), 0));
		String dn = "CN=TestAPI001";
		// The serial number can be given as hex in either case: upper case here, lower case for
		// notTheIssuer.
		assertEquals(0, ocsp.getCertStatus(root, dn, "1A2B3C4D5E6F"));
		assertEquals(1, ocsp.getCertStatus(root, dn, JAPITest.cer("revoked.cer").getSN(0)));
		assertEquals(2, ocsp.getCertStatus(notTheIssuer, dn, "1a2b3c4d5e6f"));
		ocsp.disconnect();
	}

	@Test
	public void ldapAndOcspWalkThroughs() throws Exception {
		// The example programs read their paths from ToolkitsTest's static fields, so this saves
		// them, points them at pki/ and a temporary folder, and restores them in finally for the
		// other tests.
		String filePath = ToolkitsTest.filePath, testCer = ToolkitsTest.testCer;
		String rootCertPath = ToolkitsTest.rootCertPath, testCertCer = ToolkitsTest.testCertCer;
		ToolkitsTest.filePath = tmp.getRoot().getPath();
		ToolkitsTest.testCer = PKI + "TestAPI001.cer";
		ToolkitsTest.rootCertPath = PKI + "goldca.cer";
		ToolkitsTest.testCertCer = PKI + "TestCertAPI002.cer";
		try {
			String out = Console.capture(JAPILdapTest::ldapTest);
			// The markers mean "get CRL from LDAP by certificate... succeeded" and "get
			// certificate from LDAP... succeeded".
			assertTrue(out, out.contains("根据证书从Ldap获取crl……成功") && out.contains("从Ldap获取证书……成功"));
			out = Console.capture(JAPIOCSPTest::ocspTest);
			assertTrue(out, out.contains("连接OCSP服务器成功"));
			// split gives one more piece than there are matches of "certificate status: in use",
			// as long as the text does not end with the marker, so exactly two certificates must
			// be reported in use.
			assertEquals(out, 2, out.split("证书状态：证书使用中").length - 1);
		} finally {
			ToolkitsTest.filePath = filePath;
			ToolkitsTest.testCer = testCer;
			ToolkitsTest.rootCertPath = rootCertPath;
			ToolkitsTest.testCertCer = testCertCer;
		}
	}
}
