/*
 * Generates a key, wraps it with the supplied certificate and imports the wrapped bytes again. It
 * then repeats the export and import for a key built from a password and a JAPIRandom.genRandom(8)
 * value. japiKeyTest returns the first key, which JAPIBinTest uses for its symmetric steps. On a
 * JAPIException it prints the stack trace and returns whatever key was assigned.
 */
package jit.japi.test;

import jit.japi.JAPICertificate;
import jit.japi.JAPIException;
import jit.japi.JAPIGenKeyParameters;
import jit.japi.JAPIKey;
import jit.japi.JAPIPbeParameters;
import jit.japi.JAPIRandom;
import jit.japi.PbeParameters;

public class JAPIKeyTest {

	JAPIKey key;
	JAPIKey pbeKey = null;
	JAPIGenKeyParameters param = null;
	JAPIPbeParameters pbeKeyParam = null;
	JAPICertificate cert = null;
	
	public JAPIKeyTest(JAPICertificate _cert){
		cert = _cert;
	}
	
	public JAPIKey japiKeyTest() {
		System.out.println("\n---------密钥生成导入及产生随机数操作----------");
		try{
			key = new JAPIKey();
			param = new JAPIGenKeyParameters(288, 0,
					289);
			key.genKey(param);

			byte[] wrapKey = key.exportKey(cert, 0);
			if(wrapKey!=null){
				System.out.println("导出 Key成功……key ＝ "+wrapKey.toString());
			}
			key.importKey(wrapKey, cert, 0);
			System.out.println("导入 Key成功……");

			pbeKey = new JAPIKey();
			PbeParameters pbeParam = new PbeParameters("11111111".getBytes(),
					JAPIRandom.genRandom(8), 2);
			pbeKeyParam = new JAPIPbeParameters(
					0x80000004,8,0x80000012,pbeParam);
			pbeKey.genKey(pbeKeyParam);
			// The password-based key is wrapped with the same certificate and mode 0 as the
			// generated key.
			wrapKey = pbeKey.exportKey(cert, 0);
			if(wrapKey!=null){
				System.out.println("导出PBE Key成功……PBEKey ＝ "+new String(wrapKey));
			}
			pbeKey.importKey(wrapKey, cert, 0);
			System.out.println("导入PBE Key成功……");
		}catch(JAPIException ex){
			ex.printStackTrace();
		}
		return key;
	}

}
