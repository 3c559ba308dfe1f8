/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.asn1parser.x509;

import jit.asn1.x509.SubjectPublicKeyInfo;
import jit.jcrypto.JKey;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;

public class SPKIParser {
    /** The RSA public key of the SubjectPublicKeyInfo; SM2 and other keys are refused. */
    public JKey getPublicKey(SubjectPublicKeyInfo spki) throws Exception {
        if (!PKCSObjectIdentifiers.rsaEncryption.equals(spki.toBC().getAlgorithmId().getObjectId())) {
            throw new Exception("Public key algorithm not supported: " + spki.toBC().getAlgorithmId().getObjectId());
        }
        return new JKey(1, spki.toBC().getDEREncoded());
    }
}
