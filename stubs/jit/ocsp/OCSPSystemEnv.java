/*
 * Stand-in for the outside jit OCSP client (not available here): its environment is BC, which
 * initEnv registers; finalEnv has nothing to release.
 */
package jit.ocsp;

import jit.jcrypto.Session;

public class OCSPSystemEnv {
    public static void initEnv(int[] ids, Object[] params) throws Exception {
        Session.register();
    }

    public static void finalEnv(int[] ids, Object[] params) throws Exception {
    }
}
