/*
 * Drives the software-library test run. It initialises JAPIEngine, loads a certificate from a pfx
 * file with a password, prints its serial number, subject, issuer and version, and verifies it
 * against a P7B chain. It then passes the same certificate to JAPIKeyTest, JAPIBinTest and
 * JAPIEnvTest_Soft, and finally runs the CRL and OCSP tests. The public static fields hold the
 * shared password and the file paths that the other test classes read.
 */
package jit.japi.test;

import java.io.FileInputStream;

import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPIEngine;

public class ToolkitsTest
{
	public static byte[]  pwd     = "11111111".getBytes();
	public static String  path = "D:/jit/workspace";
	/**
	 * Each path is built once, at class initialisation, by appending a file name to path, so
	 * changing path later does not update the other fields.
	 */
	public static String  filePath = new StringBuffer(path).append("/file").toString();
	public static String  testPfx = new StringBuffer(path).append("/TestAPI001.pfx").toString();
	public static String  testCer = new StringBuffer(path).append("/TestAPI001.cer").toString();
	public static String  testCertPfx = new StringBuffer(path).append("/TestCertAPI002.pfx").toString();
	public static String  testCertCer = new StringBuffer(path).append("/TestCertAPI002.cer").toString(); 
	public static String  rootCertPath = new StringBuffer(path).append("/goldca.cer").toString();
	public static String  p7bPath = new StringBuffer(path).append("/goldca.p7b").toString();
	public static String  crlPath = new StringBuffer(path).append("/crl.crl").toString();
	
	public static void main(String[] args)
	{
		JAPICertificate   cert     = null;
		boolean         flag     = false;
		JAPICertParameters  certParam = null;
		
	    try
	    {
	    	
	    	/**
	    	 *                          SOFT_LIB使用实例
	    	 */
	    	//-----------------SOFT_LIB初始化-----------------
	    	String path = null;
	    	System.out.println("\n**************** SOFT_LIB TEST *****************");
	    	// The local path is null and hides the static field, so init receives null rather than
	    	// the workspace directory.
	    	flag = JAPIEngine.init(path); 
	    	System.out.println(flag ? "加密库初始化……成功" : "加密库初始化……失败");
    		//-------1.从文件装载证书JAPICertficate------
    		cert = new JAPICertificate();	
    		certParam = new JAPICertParameters(3,new FileInputStream(testPfx),pwd,1);
    		// The result is only printed, so the later steps run with this certificate even when
    		// loading fails.
    		flag = cert.loadCertificate(certParam);
    		System.out.println(flag ? "证书装载……成功" : "证书装载……失败");
    		// 显示信息
    		System.out.println("证书信息……" + " \nSN: " + cert.getSN(0) + "\n" + "Subject:  " + cert.getSubject());  
    		System.out.println("Issuer……" + " \nIssuer: " + cert.getIssuer() + "\n" + "Ver:" + cert.getVer());
    		
    		//根据P7B证书链验证证书
    		flag = cert.verifyCertEx(new FileInputStream(p7bPath),0L);
    		if (flag)
    			System.out.println("根据P7B证书链验证证书……成功");
    		else
    			System.out.println("根据P7B证书链验证证书……失败");
    		
    		//test japiKey
    		JAPIKeyTest keyTest = new JAPIKeyTest(cert);
    		keyTest.japiKeyTest();
    		
    		//test japiBin
    		JAPIBinTest binTest = new JAPIBinTest(cert);
    		binTest.japiBinTest();
    		
    		//test japiEnv
    		JAPIEnvTest_Soft envTest = new JAPIEnvTest_Soft(cert);
    		envTest.japiEnvTest();
    		
    		//test crl
    		JAPICrlTest.JAPICrlTest();
    		
    		//test ocsp
    		JAPIOCSPTest.ocspTest();
	    }
	    catch(Exception ex)
	    {
	    	// Reached when a step before the OCSP test throws, which skips all remaining steps;
	    	// ocspTest catches its own exceptions inside the method.
	    	ex.printStackTrace();
	    }
	    
	}

}
