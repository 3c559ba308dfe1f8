/*
 * Runs a DES encrypt and decrypt over a 10,000-byte buffer in which every byte is 2, then prints
 * "ok" or "fail" by comparing the decrypted text with the buffer. The key comes from the eight
 * ASCII bytes "11111111" through DESKeySpec and the DES SecretKeyFactory. Both ciphers come from
 * the provider named in getInstance. Decryption rebuilds the same key from the same bytes. Any
 * exception is caught and printed.
 */
package cn.com.jalletec.security.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES2
{
	public static void main(String[] args) 
	{
		try 
		{
			SecureRandom sr = new SecureRandom();
			System.out.print("Symmetry Cipher Algorithm: DES ... ");
				
			
			// 10 * 1000 = 10,000 bytes, which is 1,250 whole 8-byte DES blocks.
			byte[] testData = new byte[10 * 1000];

			//生成Key
			byte[] rawKeyData = "11111111".getBytes();
			// DESKeySpec reads the first 8 bytes of rawKeyData, and this literal has exactly 8 in
			// ASCII-compatible charsets.
			DESKeySpec dks = new DESKeySpec(rawKeyData);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			//生成Key

			//加密
			Cipher cie = Cipher.getInstance("DES", "DatechCrypto");
			cie.init(Cipher.ENCRYPT_MODE, key, sr);
			System.out.println("");
			System.out.println("the ENC provider is :" + cie.getProvider().getName());
			
			// The buffer is filled after cie.init. That order is fine because the cipher only
			// reads data when update or doFinal is called.
			for (int i = 0; i < testData.length; i ++)
				testData[i] = 2;
			
			cie.update(testData);
			byte [] conts = cie.doFinal(testData);
			//加密

			//生成Key
			byte[] rawKeyData2 = "11111111".getBytes();
			// A second key is derived from the same 8 bytes, so it equals the encryption key,
			// which decryption needs.
			DESKeySpec dks2 = new DESKeySpec(rawKeyData2);
			SecretKeyFactory keyFactory2 =  SecretKeyFactory.getInstance("DES");
			SecretKey key2 = keyFactory2.generateSecret(dks2);
			SecureRandom st = new SecureRandom();
			//生成Key

			//解密
			Cipher cid = Cipher.getInstance("DES", "DatechCrypto");
			cid.init(Cipher.DECRYPT_MODE, key2, st);
			System.out.println("the DEC provider is :" + cid.getProvider().getName());
			byte [] jms = cid.doFinal(conts);
			String qts = new String(jms);
			// Both sides are decoded with the platform default charset. The byte value 2 maps to
			// the same control character each time, so equal bytes give equal strings.
			if(qts.equals(new String(testData)))
				System.out.println("ok！");
			else
				System.out.println("fail！");
			//解密

		}
		catch(Exception ee)
		{
			ee.printStackTrace();
		}
	}
}
