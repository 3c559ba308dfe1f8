/*
 * Exercises digital envelopes over a fixed string and then over files. Each JAPIBin.signEncEvp or
 * JAPIFile.envelop call is paired with the matching verify call using the same mode number, 0 to
 * 3. The constructor's certificate creates signatures and opens encrypted envelopes. loadCert
 * fills the other three certificates from paths in ToolkitsTest and must run before any envelope
 * call, which is why japiEnvTest calls it first. File steps read src.txt under
 * ToolkitsTest.filePath and write each envelope and recovered output beside it.
 */
package jit.japi.test;

import java.io.FileInputStream;

import jit.japi.JAPIBin;
import jit.japi.JAPICertParameters;
import jit.japi.JAPICertificate;
import jit.japi.JAPIFile;

public class JAPIEnvTest_Soft{
	
	JAPICertificate cert=null;
	JAPICertificate testCer = null;
	JAPICertificate testCertPfx = null;
	JAPICertificate testCertCer = null;
	JAPICertParameters certParam = null;
	/**
	 * All nine paths are built from ToolkitsTest.filePath once, when the object is created.
	 */
	private String srcPath = ToolkitsTest.filePath+"/src.txt";
	private String digestPath = ToolkitsTest.filePath+"/digest.txt";
	private String vfyDigestPath = ToolkitsTest.filePath+"/vfyDigest.txt";
	private String signPath = ToolkitsTest.filePath+"/sign.txt";
	private String vfySignPath = ToolkitsTest.filePath+"/vfySign.txt";
	private String envPath = ToolkitsTest.filePath+"/env.txt";
	private String vfyEnvPath = ToolkitsTest.filePath+"/vfyEnv.txt";
	private String evp2Path = ToolkitsTest.filePath+"/evp.txt";
	private String vfyEvp2Path = ToolkitsTest.filePath+"/vfyEvp.txt";
	
	public JAPIEnvTest_Soft(JAPICertificate _cert){
		cert=_cert;
	}
	
	public void japiEnvTest(){
		String sourceData = "1234567890";
		byte[] vfyEvp = null;
		byte[] evp = null;
		boolean flag = false;
		System.out.println("\n--------------数字信封及文件操作----------------");
		try{
			loadCert();
			// Mode 0 signs with cert and is verified with testCer in the second certificate slot.
			evp = JAPIBin.signEncEvp(0,cert, null, 544, sourceData.getBytes(), true);
			if(evp != null)
				System.out.println("数字签名信封生成……"+evp.toString());
			vfyEvp = JAPIBin.vfyEncEvp(0, null, testCer, 0, evp, null, true);
			System.out.println("数字签名信封验证……成功"+new String(vfyEvp));
			evp = JAPIBin.signEncEvp(1, null, testCer, 307, sourceData.getBytes(), true);
			if(evp != null)
				System.out.println("数字加密信封生成……"+evp.toString());
			vfyEvp = JAPIBin.vfyEncEvp(1, cert, null, 0, evp, null, true);
			System.out.println("数字加密信封验证……成功"+new String(vfyEvp));
			// Mode 2 passes cert with testCertCer, while verification passes testCertPfx with
			// testCer, so each side uses a different certificate pair.
			evp = JAPIBin.signEncEvp(2, cert, testCertCer, 0, sourceData.getBytes(), true);
			if(evp != null)
				System.out.println("签名加密信封生成……"+evp.toString());
			// Unlike modes 0 and 1, modes 2 and 3 also hand the original bytes to the verify call.
			vfyEvp = JAPIBin.vfyEncEvp(2, testCertPfx, testCer, 0, evp, sourceData.getBytes(), true);
			System.out.println("签名加密信封验证……成功"+new String(vfyEvp));
			evp = JAPIBin.signEncEvp(3, null, null, 544, sourceData.getBytes(), false);
			if(evp != null)
				System.out.println("数字文摘信封生成……"+evp.toString());
			vfyEvp = JAPIBin.vfyEncEvp(3, null, null, 0, evp, sourceData.getBytes(), false);
			System.out.println("数字文摘信封验证……成功"+new String(vfyEvp));
			// The file envelopes repeat the mode, certificate and algorithm arguments of the
			// byte-array calls, with file paths in place of the data.
			JAPIFile.envelop(3, null, null, 544, srcPath, digestPath,true);
			flag = JAPIFile.verifyEnv(3, null, null, 544, 
					digestPath, srcPath, vfyDigestPath,true);
			if(flag)
				System.out.println("文件操作：验证文摘信封……成功");
			else
				System.out.println("文件操作：验证文摘信封……失败");
			JAPIFile.envelop(0, cert, null, 544, srcPath, signPath,true);
			flag = JAPIFile.verifyEnv(0, null, testCer, 544, 
					signPath, srcPath, vfySignPath,true);
			if(flag)
				System.out.println("文件操作：验证签名信封……成功");
			else
				System.out.println("文件操作：验证签名信封……失败");
			JAPIFile.envelop(1, null, testCer, 307, srcPath, envPath,true);
			flag = JAPIFile.verifyEnv(1, cert, null, 307, 
					envPath, srcPath, vfyEnvPath,true);
			if(flag)
				System.out.println("文件操作：验证加密信封……成功");
			else
				System.out.println("文件操作：验证加密信封……失败");
			JAPIFile.envelop(2, cert, testCertCer, 0, srcPath, evp2Path, true);
			flag = JAPIFile.verifyEnv(2, testCertPfx, testCer, 0, 
					evp2Path, srcPath, vfyEvp2Path, true);
			if(flag)
				System.out.println("文件操作：验证签名加密信封……成功");
			else
				System.out.println("文件操作：验证签名加密信封……失败");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	public void loadCert() throws Exception{
			testCertPfx = new JAPICertificate();
			certParam = new JAPICertParameters(3,
					new FileInputStream(ToolkitsTest.testCertPfx),"11111111".getBytes(), 1);
			testCertPfx.loadCertificate(certParam);
			testCertCer = new JAPICertificate();
			certParam = new JAPICertParameters(2,
					new FileInputStream(ToolkitsTest.testCertCer), null, 1);
			testCertCer.loadCertificate(certParam);
			testCer = new JAPICertificate();
			certParam = new JAPICertParameters(2,
					new FileInputStream(ToolkitsTest.testCer), null, 1);
			testCer.loadCertificate(certParam);
			System.out.println("测试证书装载……成功");
	}
}
