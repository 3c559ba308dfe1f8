/*
 * Reads certificate data from a directory server through JAPILdap. ldapTest fetches the CRL for
 * the local test certificate and a user certificate by DN, saving both under
 * ToolkitsTest.filePath. main fetches another user certificate and prints its serial number,
 * subject, issuer and version. Both connect with a manager DN and password and take the host from
 * the ldap.host system property. They call disconnect only when every earlier step succeeded,
 * because an exception skips it.
 */
package jit.japi.test;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import jit.japi.JAPICertificate;
import jit.japi.JAPIException;
import jit.japi.JAPILdap;

public class JAPILdapTest {
	/**
	 * managerDn:  "cn=Directory Manager,o=ASSP,C=CN"
	 * basedn:  o=ASSP,C=CN
	 */
	public static void ldapTest(){
		String tempCrlPath = ToolkitsTest.filePath+"/tempCrl.crl";
		String tempCerPath = ToolkitsTest.filePath+"/tempCer.cer";
		System.out.println("\n--------------JAPILdap 类中接口测试--------------");
		try{
			String ip = System.getProperty("ldap.host", "192.168.3.86");
			int port =  390;
			String managerDn = "cn=Directory Manager,o=ASSP,C=CN";
			String pwd = "<LDAP_PASSWORD>";
			String basedn = "o=ASSP,C=CN";
			JAPILdap ldap = new JAPILdap(ip,port,managerDn,pwd,basedn);
			System.out.println("构造Ldap成功");
			FileInputStream fis = new FileInputStream(ToolkitsTest.testCer);
			// The buffer is sized by available() and filled with a single read call; that whole
			// array is passed to getCertCrl.
			byte[] tmpCert = new byte[fis.available()];
			fis.read(tmpCert);
			fis.close();
			byte[] crl = ldap.getCertCrl(tmpCert);
			FileOutputStream fos = new FileOutputStream(tempCrlPath);
			fos.write(crl);
			fos.close();
			System.out.println("根据证书从Ldap获取crl……成功");
			String dn ="CN=testest,O=ASSP,C=CN";
			JAPICertificate cert = ldap.getUserCert(dn);
			fos = new FileOutputStream(tempCerPath);
			fos.write(cert.getCert(0));
			fos.close();
			System.out.println("从Ldap获取证书……成功");
			ldap.disconnect();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) throws IOException {
		try{
			String ip = System.getProperty("ldap.host", "192.168.3.86");
			// main uses a different port and base DN than ldapTest.
			int port =  389;
			String managerDn = "CN=Directory Manager,C=CN";
			String pwd="<LDAP_PASSWORD>";
			String basedn = "C=CN";
			JAPILdap ldap = new JAPILdap(ip,port,managerDn,pwd,basedn);
			FileInputStream fis = new FileInputStream("E:/Example/测试证书/crl.crl");
			byte[] tmp = new byte[100];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int res = 0;
			// Copies the file into bos in chunks of up to 100 bytes, writing only as many bytes as
			// each read returned.
			while((res = fis.read(tmp))!=-1){
				bos.write(tmp,0,res);
			}
			String dn = "CN=测试用户,OU=A123456789,OU=B123456789,O=S,L=JN,C=CN";
			JAPICertificate cert = ldap.getUserCert(dn);
			System.out.println("证书信息……"+" \nSN: "+cert.getSN(0)+"\n"+
					"Subject:  "+cert.getSubject());
			System.out.println("Issuer……"+" \nIssuer: "+cert.getIssuer()+"\n"+
					"Ver:"+cert.getVer());
			ldap.disconnect();
		}catch(JAPIException ex){
			ex.printStackTrace();
		}
	}
}
