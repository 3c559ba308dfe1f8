/*
 * Declares a class whose constructor and static main both throw java.lang.Error on every call, so
 * it can be neither instantiated nor run as a program.
 */
package cn.com.jalletec.security.util;

public class KeyStoreGenerator {
	public KeyStoreGenerator() {
		throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tCertificateGenerator cannot be resolved to a type\n\tCertificateGenerator cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n");
	}

	/**
	 * Error is unchecked, so it escapes regardless of the throws Exception clause.
	 */
	public static void main(String[] args) throws Exception {
		throw new Error("Unresolved compilation problems: \n\tCertificateGenerator cannot be resolved to a type\n\tCertificateGenerator cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n\tCertificateRequest cannot be resolved to a type\n");
	}
}
