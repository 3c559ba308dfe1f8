/*
 * Every constructor and static method in this class throws a java.lang.Error with a fixed message
 * on entry. Running main, building an instance or calling any test routine therefore ends in that
 * Error, and none of them reads or writes the static fields. Those fields are declared without
 * initializers, so they hold 0 or null.
 */
package cn.com.jalletec.security.util;

import java.security.KeyPair;

import javax.crypto.SecretKey;

public class JCEECTest
{
    public JCEECTest()
    {
        throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tDAJCE cannot be resolved\n\tDAJCE cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tSSF33KeySpec cannot be resolved to a type\n\tSSF33KeySpec cannot be resolved to a type\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n");
    }

    /**
     * Declared to return an int, but it throws before any value is produced.
     */
    public static int getInput(String s, int i)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void main(String args[])
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestECCFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestRSAFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestRSAMulti()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestECCMulti()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestMulti()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void ModifyParameters()
    {    
        throw new Error("Unresolved compilation problems: \n\tcom.datech cannot be resolved\n\tcom.datech cannot be resolved\n");
    }

    public static void ModiMode()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestEccKeyGenFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestEccEncDecFunc()
    {
        throw new Error("Unresolved compilation problems: \n\tUtil cannot be resolved\n\tUtil cannot be resolved\n");
    }

    /**
     * The throw comes first, so i, j and keypair are never read.
     */
    public static void testSign(int i, int j, KeyPair keypair)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestEccSignVerFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void SetJceLog()
    {
        throw new Error("Unresolved compilation problems: \n\tDAJCE cannot be resolved\n\tDAJCE cannot be resolved\n");
    }

	public static void TestEccWrapUnwrapFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestRSAKeyGenFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestRSAEncDecFunc()
    {
        throw new Error("Unresolved compilation problems: \n\tUtil cannot be resolved\n\tUtil cannot be resolved\n");
    }

    public static void TestRSASignVerFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

	public static void TestRSAWrapUnwrapFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestDESEncDecFunc()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

	public static void TestDESedeEncDecFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void TestSSF33EncDecFunc()
    {
        throw new Error("Unresolved compilation problems: \n\tSSF33KeySpec cannot be resolved to a type\n\tSSF33KeySpec cannot be resolved to a type\n");
    }	

	public static void TestAESEncDecFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }	

    public static void TestSM1EncDecFunc()
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    static int threadNumber;
    static int loop;
    static int datalen;
    static KeyPair kr;
    static SecretKey sk;
    static int mode;
    static String Mode;
    static String randomName[];
    static String rsaRandomName[];
    static int defaultlen;
    public static byte plain[];

}
