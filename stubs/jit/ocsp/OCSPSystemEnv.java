/*
 * Stand-in for the outside jit OCSP client (not available here): its environment is BC, which
 * initEnv registers; finalEnv has nothing to release.
 */
package jit.ocsp;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class OCSPSystemEnv {
    public static void initEnv(int[] ids, Object[] params) throws Exception {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    public static void finalEnv(int[] ids, Object[] params) throws Exception {
    }
}
