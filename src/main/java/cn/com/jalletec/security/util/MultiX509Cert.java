/*
 * Declares a package-private Thread subclass that holds a java.security.cert.X509Certificate and
 * two int fields, numLoop and numThread. Its only constructor throws java.lang.Error at once, so
 * no instance can be created. run() throws Error as well if it is reached. Error is unchecked and
 * sits outside the Exception hierarchy, so catch (Exception e) around the construction site does
 * not stop it.
 */
package cn.com.jalletec.security.util;

import java.security.cert.X509Certificate;

/**
 * Because this extends Thread, start() runs run() on a new thread, while a direct run() call runs
 * on the caller's thread. With both the constructor and run throwing, neither path finishes
 * normally.
 */
class MultiX509Cert extends Thread {
  /**
   * numLoop and numThread are package-private and mutable, so other classes in
   * cn.com.jalletec.security.util can change them directly. This class neither assigns them nor
   * checks their range.
   */
  int numLoop;
  int numThread;
  /**
   * This field is neither final nor volatile. A write made before start() is visible to run()
   * through Thread.start's happens-before edge, but a write made afterwards has no such guarantee.
   */
  X509Certificate certificate;

  /**
   * Throws java.lang.Error unconditionally, so the certificate and both ints are never stored and
   * no MultiX509Cert reference escapes to the caller. The Error needs no throws clause because
   * Error is unchecked.
   */
  MultiX509Cert(X509Certificate c, int loop, int thread) {
    throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a type\n\tCMSSignedDataGenerator cannot be resolved to a variable\n\tCMSProcessable cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tCMSSignedData cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tSignerInformation cannot be resolved to a type\n\tCMSProcessable cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a type\n\tCMSEnvelopedDataGenerator cannot be resolved to a variable\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSProcessableByteArray cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tCMSEnvelopedData cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tKeyTransRecipientInformation cannot be resolved to a type\n\tUtil cannot be resolved\n");
  }


  /**
   * Overrides Thread.run and throws Error on entry. If the thread has been started, the Error
   * terminates that thread and is handed to its uncaught exception handler, not to the code that
   * called start().
   */
  public void run() {
    throw new Error("Unresolved compilation problem: \n");
  }

}
