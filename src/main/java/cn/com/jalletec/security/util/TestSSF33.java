/*
 * Package-private Thread subclass that holds a java.security.Key, an int mode and two byte arrays.
 * The constructor throws java.lang.Error at once, so no instance is built, and run throws Error as
 * well.
 */
package cn.com.jalletec.security.util;

import java.security.Key;

class TestSSF33 extends Thread {
  byte[] test ;
  byte[] dec ;
  Key key;
  int mode;

  /**
   * Error is unchecked, so this undeclared throw passes through any catch (Exception) block at the
   * call site.
   */
  TestSSF33(Key k, int m) {
    throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tDAJCE cannot be resolved\n\tDAJCE cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tSSF33KeySpec cannot be resolved to a type\n\tSSF33KeySpec cannot be resolved to a type\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n");
  }

  public void run() {
    throw new Error("Unresolved compilation problem: \n");
  }
}
