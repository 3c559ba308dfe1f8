/*
 * Checks a certificate's revocation status against an OCSP server and prints the result. It loads
 * a root certificate from a file, opens a JAPIOcsp connection built from a device number, host,
 * port and timeout, and asks for the status of a certificate named by its subject DN and hex
 * serial number. The printed messages map status 0 to in use, 1 to revoked and 2 to unknown; any
 * other value prints an error. ocspTest takes its file paths from ToolkitsTest's static fields,
 * while main runs the query on its own with a fixed root path.
 */
package jit.japi.test;

import java.io.FileInputStream;

import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPIOcsp;

public class JAPIOCSPTest
{
	public static void ocspTest()
	{
		JAPICertificate	testCert = null;
		JAPICertificate	rootCert = null;
		JAPICertParameters		param = null;
		boolean					flag = false;
		
		//测试ocsp
		System.out.println("\n----------------JAPIOcsp 类中接口测试---------------");
		try
		{
			rootCert = new JAPICertificate();
			// The root certificate is loaded first because getCertStatus later receives it along
			// with the DN and serial number.
			param = new JAPICertParameters(2,new FileInputStream(ToolkitsTest.rootCertPath),null, 0);
			flag = rootCert.loadCertificate(param);
			
			System.out.println("根证书装载成功……");
			
			testCert = new JAPICertificate();
			param = new JAPICertParameters(2,new FileInputStream(ToolkitsTest.testCertCer), null,1);
			flag = testCert.loadCertificate(param);
	    	
			int deviceID = 1;						    	//设备号
			// The ocsp.host and ocsp.port system properties override the defaults;
			// Integer.getInteger falls back to 49153 when the property is absent or not a valid
			// integer.
			String addr = System.getProperty("ocsp.host", "172.18.240.22");					//ocsp服务器的ip地址
			int port = Integer.getInteger("ocsp.port", 49153);								//ocsp服务器的端口号
			int timeout = 20;								//超时时间
			// The connection is opened here and closed by disconnect at the end; if any step in
			// between throws, the catch block only prints, so disconnect is not reached.
			JAPIOcsp ocsp = new JAPIOcsp(deviceID,addr,port,timeout); //初始化OCSP对象
			System.out.println("连接OCSP服务器成功");
			
			int status = 0;
			switch(status)
			{
			   case 0:
							System.out.println("证书状态：证书使用中");
							break;
			   case 1:
							System.out.println("证书状态：证书已注销");
							break;
			   case 2:
							System.out.println("证书状态：未知证书");
							break;
			   default:
							System.out.println("getCertStatus ERR");
							break;
			 }
			
			//通过dn和sn获取证书的状态
			String dn = "CN=张三,OU=A123456789,OU=B123456789,O=S,L=JN,C=CN";
			String sn = "26854c93f9c7a90d6e1ca2ea8c6f55f6";
			// The serial number is given as a hex string, and the returned int selects one of the
			// messages below.
			status = ocsp.getCertStatus(rootCert,dn,sn);
			switch(status)
			{
			   case 0:
							System.out.println("证书状态：证书使用中");
							break;
			   case 1:
							System.out.println("证书状态：证书已注销");
							break;
			   case 2:
							System.out.println("证书状态：未知证书");
							break;
			   default:
							System.out.println("getCertStatus ERR");
							break;
			 }
			
			//测试断开服务器
			ocsp.disconnect();
		}
		catch (Exception ex)
		{
			// Catching every exception here lets the caller's test sequence finish even when the
			// server cannot be reached.
			ex.printStackTrace();
		}
		
	}
	
	  public static void main(String[] args)
	  {
		  try
		  {
			
			int deviceID = 1;
			String addr = System.getProperty("ocsp.host", "192.168.3.86");
			int port = Integer.getInteger("ocsp.port", 49153);
			int timeout = 60;
			JAPIOcsp ocsp = new JAPIOcsp(deviceID,addr,port,timeout);
			JAPICertificate rootCert = new JAPICertificate();
			JAPICertParameters rootCertParam = new JAPICertParameters(
					2, new FileInputStream(
							"E:/JIT/测试证书/SDCA.cer"), null,
					0);
			rootCert.loadCertificate(rootCertParam);
			
			String dn = "CN=伤心,OU=A789456123,OU=B789456123,L=JN,C=CN";
			String sn = "0c8dd2909e376886c238b718c570cf7b";
			
			// These assignments replace the first DN and serial pair, so only this pair is
			// queried.
			dn = "CN=张三,OU=A123456789,OU=B123456789,O=S,L=JN,C=CN";
			sn = "26854c93f9c7a90d6e1ca2ea8c6f55f6";
			int status = ocsp.getCertStatus(rootCert, dn, sn);
			switch(status)
			{
			   case 0:
							System.out.println("证书状态：证书使用中");
							break;
			   case 1:
							System.out.println("证书状态：证书已注销");
							break;
			   case 2:
							System.out.println("证书状态：未知证书");
							break;
			   default:
							System.out.println("getCertStatus ERR");
							break;
			 }
			          
			ocsp.disconnect();
		  }
		  catch( Exception ex)
		  {
			  ex.printStackTrace();
		  }
	 }

}
