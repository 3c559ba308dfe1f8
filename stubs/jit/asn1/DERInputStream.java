/*
 * Stand-in for the outside jit crypto library (not available): called members only.
 * Bodies are placeholders until its real work is written on BC 1.45 and the JDK.
 */
package jit.asn1;

import java.io.IOException;
import java.io.InputStream;

public class DERInputStream {
    public DERInputStream(InputStream is) {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }

    public DERObject readObject() throws IOException {
        throw new UnsupportedOperationException("jit stand-in: not yet implemented");
    }
}
