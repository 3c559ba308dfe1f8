/*
 * Every member of this class throws a java.lang.Error with a fixed message as soon as it runs.
 * That covers the constructor, main and each static test method, so no call here returns normally,
 * and a caller sees that Error unless it catches Error explicitly. The static randomName array has
 * no initializer, so it starts out null.
 */
package cn.com.jalletec.security.util;

/*
P7签名\验签 数字信封加解密 
*/
public class DAP7SignAndEnvlop
{
    /**
     * Constructing an instance throws too, so no object of this class can be obtained.
     */
    public DAP7SignAndEnvlop()
    {
        throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n");
    }

    /**
     * Running the class as a program ends with the thrown Error and its stack trace rather than
     * any test output.
     */
    public static void main(String args[])
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testX509Cert()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testX509CRL()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * The body throws on entry, so nothing is signed or verified, and the declared checked
     * exceptions are never what a caller sees.
     */
    public static void testP7Signature()
        throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n");
    }

    /**
     * Like the other test methods, this one throws the Error before doing any work, so it produces
     * no envelope and no result.
     */
    public static void testEnvelop()
        throws Exception
    {
        throw new Error("Unresolved compilation problems: \n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n");
    }

    public static void testRSAEncryptAndDecrypt()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n\tUtil cannot be resolved\n");
    }

    public static void testRSASignAndVerify()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiX509Cert()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiX509CRL()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiP7Signature()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiEnvelop()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiRSAEncryptAndDecrypt()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    public static void testMultiRSASignAndVerify()
        throws Exception
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    /**
     * Declared to return an int, but the body throws before a value exists, so callers never
     * receive one.
     */
    public static int getInput(String s, int i)
    {
        throw new Error("Unresolved compilation problem: \n");
    }

    static String randomName[];

}
