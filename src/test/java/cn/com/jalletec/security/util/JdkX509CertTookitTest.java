/*
 * Checks that getX500PrincipalItem matches whole attribute names: "C" must give the country "CN",
 * not the "C=1" inside the OU value or the CN attribute.
 */
package cn.com.jalletec.security.util;

import static org.junit.Assert.assertEquals;

import javax.security.auth.x500.X500Principal;

import org.junit.Test;

public class JdkX509CertTookitTest {

	@Test
	public void anItemIsFoundAtTheStartOfItsComponent() {
		X500Principal dn = new X500Principal("OU=Dept C=1, CN=Zhang, C=CN");
		assertEquals("CN", JdkX509CertTookit.getX500PrincipalItem(dn, "C"));
		assertEquals("Zhang", JdkX509CertTookit.getX500PrincipalItem(dn, "CN"));
	}
}
