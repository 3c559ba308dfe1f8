/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1;

import java.io.IOException;
import java.io.InputStream;

public class ASN1InputStream {
    private final org.bouncycastle.asn1.ASN1InputStream in;

    public ASN1InputStream(InputStream is) {
        in = new org.bouncycastle.asn1.ASN1InputStream(is);
    }

    public DERObject readObject() throws IOException {
        return DERObject.wrap(in.readObject());
    }
}
