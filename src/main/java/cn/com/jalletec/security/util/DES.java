/*
 * Encrypts the two-byte text "ok" with DES and decrypts it again, then prints whether the round
 * trip gave back the same text. The key is built from the eight ASCII bytes "11111111" through
 * DESKeySpec and the JCE DES SecretKeyFactory. The Cipher objects are requested from the provider
 * named in getInstance. Both halves derive the key separately from the same bytes, so decryption
 * only works because the two derivations match. Any exception, such as an unregistered provider or
 * a bad key, is caught and its stack trace printed.
 */
package cn.com.jalletec.security.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES
{
	public static void main(String[] args) 
	{
		try 
		{
			SecureRandom sr = new SecureRandom();
			System.out.print("Symmetry Cipher Algorithm: DES ... ");
				
			//生成Key
			byte[] rawKeyData = "11111111".getBytes();
			DESKeySpec dks = new DESKeySpec(rawKeyData);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			//生成Key

			//加密
			Cipher cie = Cipher.getInstance("DES", "DatechCrypto");
			cie.init(Cipher.ENCRYPT_MODE, key, sr);
			System.out.println("");
			System.out.println("the ENC provider is :" + cie.getProvider().getName());
			// The ciphertext is kept in conts because the decryption step further down consumes
			// exactly this array.
			byte [] conts = cie.doFinal("ok".getBytes());
			//加密

			//生成Key
			byte[] rawKeyData2 = "11111111".getBytes();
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
			// The bytes are decoded with the platform default charset, the same one getBytes used
			// when encoding "ok", so the comparison holds when the round trip is exact.
			String qts = new String(jms);
			if(qts.equals("ok"))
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
