/*
 * Loads a test certificate, builds a CRL from ToolkitsTest.crlPath, checks that CRL against the
 * P7B at ToolkitsTest.p7bPath, and then asks the CRL whether the certificate is valid, printing
 * each outcome.
 */
package jit.japi.test;

import java.io.FileInputStream;

import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPICrl;
import jit.japi.JAPICrlParameters;

public class JAPICrlTest {


	/**
	 * p7bPath: 通过该P7B对CRL进行验证
	 * crlPath: 待验证CRL
	 * testcerPath: 测试证书
	 */
	public static void JAPICrlTest() {
		JAPICertificate cert = null;
		JAPICrlParameters crlParam = null;
		JAPICertParameters certParam = null;
		boolean flag = false;
		try{
			System.out.println("\n-----------------CRL验证操作-------------------");
			cert = new JAPICertificate();
			certParam = new JAPICertParameters(2,
					new FileInputStream(ToolkitsTest.testCer), null, 1);
			// The load result is not checked; flag is reused for the two verification results that
			// follow.
			flag = cert.loadCertificate(certParam);
			System.out.println("CRL测试证书装载……成功");
			/* CRL P7B验证过程 */
			crlParam = new JAPICrlParameters(0,
					new FileInputStream(ToolkitsTest.crlPath),null);
			JAPICrl crl = new JAPICrl(crlParam);
			flag = crl.verifyCrl(new FileInputStream(ToolkitsTest.p7bPath));
			if(flag)
				System.out.println("通过P7B验证CRL……CRL有效");
			else
				System.out.println("通过P7B验证CRL……CRL无效");
			/* CRL验证测试证书 */
			flag = crl.verifyCert(cert, 1);
			if(flag)
				System.out.println("通过Crl验证测试证书……证书有效");
			else
				System.out.println("通过Crl验证测试证书……证书无效");
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

}
