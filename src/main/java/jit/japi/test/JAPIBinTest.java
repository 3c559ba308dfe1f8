/*
 * Runs a console walk-through of the JAPIBin byte-array operations on one ten-character string:
 * digest, sign, verify, asymmetric encrypt and decrypt, symmetric encrypt and decrypt, then MAC
 * and MAC check, printing each result. The constructor's certificate signs and decrypts, while a
 * certificate loaded from ToolkitsTest.testCer verifies and encrypts, so the two must form a
 * matching pair for the checks to pass. The symmetric steps use the key returned by JAPIKeyTest.
 * Any exception ends the run with a stack trace.
 */
package jit.japi.test;

import java.io.FileInputStream;

import jit.japi.JAPIBase64Encode;
import jit.japi.JAPIBin;
import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPIKey;

public class JAPIBinTest {


	/**
	 * 测试加密、解密、签名、验签等。
	 *
	 */
	JAPICertificate certContainSecretkey = null;
	/**
	 * Filled inside japiBinTest from the test certificate file, so it stays null until that method
	 * runs.
	 */
	JAPICertificate certOnlyPublicKey = null;
	JAPIBase64Encode encode = null;
	JAPICertParameters param = null;
	boolean flag = false;
	
	public JAPIBinTest(JAPICertificate _cert) {
		certContainSecretkey = _cert;
	}
	
	
	public void japiBinTest(){
		System.out.println("\n-----------加密操作(JAPIBin类中接口)-----------");
		encode = new JAPIBase64Encode();
		String data = "1234567890";
		try{
			certOnlyPublicKey = new JAPICertificate();
			param = new JAPICertParameters(2,
					new FileInputStream(ToolkitsTest.testCer), null, 1);
			// The load result goes into flag but is not checked; the success line prints whenever
			// no exception is thrown.
			flag = certOnlyPublicKey.loadCertificate(param);
			System.out.println("公钥证书装载……成功");
			
			//产生杂凑(待签名数据：data)
			byte[] digest = JAPIBin.digest(544, data.getBytes(), encode);
			System.out.println("文摘……成功 Digest ＝ "+new String(digest));
			//签名(待签名数据：data)
			byte[] signData = JAPIBin.signData(certContainSecretkey, data.getBytes(), encode);
			System.out.println("签名成功…… SignData = "+new String(signData));
			//验签
			flag = JAPIBin.verifySign(certOnlyPublicKey, data.getBytes(),signData, encode);
			if(flag)
				System.out.println("验证签名……成功");
			else
				System.out.println("验证签名……失败");
			//非对称算法加密
			byte[] asymEnc = JAPIBin.AsymEnc(certOnlyPublicKey, data.getBytes(),encode);
			System.out.println("非对称密钥加密……成功 AsymEnc = "+new String(asymEnc));
			//非对称算法解密
			byte[] asymDec = JAPIBin.AsymDec(certContainSecretkey, asymEnc, encode);
			System.out.println("非对称密钥解密……成功 AsymDec = "+new String(asymDec));
			//对称算法加密
			JAPIKeyTest keyTest = new JAPIKeyTest(certContainSecretkey);
			// Runs the whole key test, which prints its own section first, and reuses its
			// generated key for encryption and the MAC.
			JAPIKey key = keyTest.japiKeyTest();
			byte[] symEnc = JAPIBin.SymEnc(key, data.getBytes(),encode);
			System.out.println("对称密钥加密……成功 symEnc ＝ "+new String(symEnc));
			//对称算法解密
			byte[] symDec = JAPIBin.SymDec(key, symEnc,encode);
			System.out.println("对称密钥解密……成功 symDec ＝ "+new String(symDec));
			//消息验证码
			byte[] mac = JAPIBin.genMac(key, 545, data.getBytes(),encode);
			System.out.println("产生MAC……成功 mac ＝ "+new String(mac));
			//验证
			flag = JAPIBin.verifyMac(key, 545, data.getBytes(),
					mac,encode);
			if(flag)
				System.out.println("验证MAC……成功");
			else
				System.out.println("验证MAC……失败");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

}
