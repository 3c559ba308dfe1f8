/*
 * Package-private Thread subclass that holds a java.security.KeyPair, a byte array, a Key and the
 * ints keynum and keylength. Both the constructor and run throw java.lang.Error, so no instance is
 * created and nothing executes.
 */
package cn.com.jalletec.security.util;

import java.security.Key;
import java.security.KeyPair;

class TestEccWrapUnwrap extends Thread {
  byte[] test ;
  Key dec ;
  int keynum;
  int keylength;
  KeyPair kr;

  /**
   * Error is unchecked, so this throw is undeclared and passes through catch (Exception) blocks at
   * the call site.
   */
  TestEccWrapUnwrap(int n, int l,  KeyPair k) {
    throw new Error("Unresolved compilation problems: \n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tThe import com.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tcom.datech cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tDAJCE cannot be resolved\n\tDAJCE cannot be resolved\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n\tSSF33KeySpec cannot be resolved to a type\n\tSSF33KeySpec cannot be resolved to a type\n\tUtil cannot be resolved\n\tUtil cannot be resolved\n");
  }

  public void run() {
    throw new Error("Unresolved compilation problem: \n");
  }
}
