/*
 * Declares a package-private Thread subclass that keeps a key pair named rsaKeyPair, a byte array
 * named data, numLoop and numThread. The constructor throws java.lang.Error unconditionally, so
 * none of these fields is ever set and no instance exists. run also throws, and nothing else in
 * the class touches the stored data.
 */
package cn.com.jalletec.security.util;

import java.security.KeyPair;

class MultiRSAEncryptAndDecrypt extends Thread {
	KeyPair rsaKeyPair;
	/**
	 * The array reference passed in would be kept as it is, not copied, but the constructor throws
	 * before any assignment happens.
	 */
	byte[] data;
	int numLoop;
	int numThread;

	MultiRSAEncryptAndDecrypt(KeyPair rsaKeyPair, byte[] data,
			int numLoop, int numThread) {
		// Throws before doing anything else. Since Error is unchecked, the constructor signature
		// needs no throws clause, and callers catching only Exception will not stop it.
		throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n");
	}

	/**
	 * Overrides Thread.run and throws on every call. On a started thread, the Error would end that
	 * thread through its uncaught-exception handler.
	 */
	public void run() {
		throw new Error("Unresolved compilation problem: \n\tUtil cannot be resolved\n");
	}
}
