/*
 * Stand-in for the outside jit crypto library (not available here): the members its callers
 * use, handing the work on to BC 1.45 and the JDK.
 */
package jit.jcrypto;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Security;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jit.jcrypto.param.PBEParam;

import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * A session of the software crypto library. Mechanisms: 1 RSA PKCS#1, 6 SHA-1 with RSA,
 * 0x120 DES key generation, 0x121 DES ECB, 0x220 SHA-1, 0x221 SHA-1 HMAC, and the vendor's
 * 0x80000004, a PBE key (PBKDF2 with HMAC-SHA1 over the PBEParam's salt and iterations).
 * SM2 (1026, 1027) is refused.
 */
public class Session {
    /** BC, registered on first use. */
    public static final String PROVIDER = register();

    /** Registers BC if it is not yet; returns its name. */
    public static String register() {
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
        return "BC";
    }

    public Session(String path) {
    }

    private static String algorithm(Mechanism m) throws Exception {
        switch (m.getMechanismType()) {
        case 1:
            return "RSA/ECB/PKCS1Padding";
        case 6:
            return "SHA1withRSA";
        case 0x121:
            return "DES/ECB/PKCS5Padding";
        case 0x220:
            return "SHA-1";
        case 0x221:
            return "HmacSHA1";
        default:
            throw new Exception("Mechanism not supported: 0x" + Integer.toHexString(m.getMechanismType()));
        }
    }

    public static PublicKey toPublicKey(JKey key) throws Exception {
        if (key.getKeyType() != 1) {
            throw new Exception("Not an RSA public key");
        }
        return KeyFactory.getInstance("RSA", PROVIDER).generatePublic(new X509EncodedKeySpec(key.getKey()));
    }

    public static PrivateKey toPrivateKey(JKey key) throws Exception {
        if (key.getKeyType() != 2) {
            throw new Exception("Not an RSA private key");
        }
        return KeyFactory.getInstance("RSA", PROVIDER).generatePrivate(new PKCS8EncodedKeySpec(key.getKey()));
    }

    private static java.security.Key toKey(JKey key, String algorithm) throws Exception {
        if (key.getKeyType() == 1) {
            return toPublicKey(key);
        }
        if (key.getKeyType() == 2) {
            return toPrivateKey(key);
        }
        return new SecretKeySpec(key.getKey(), algorithm);
    }

    private static Cipher cipher(int mode, Mechanism m, JKey key) throws Exception {
        String algorithm = algorithm(m);
        Cipher cipher = Cipher.getInstance(algorithm, PROVIDER);
        cipher.init(mode, toKey(key, algorithm.substring(0, algorithm.indexOf('/'))));
        return cipher;
    }

    public byte[] digest(Mechanism m, byte[] data) throws Exception {
        return MessageDigest.getInstance(algorithm(m), PROVIDER).digest(data);
    }

    public byte[] sign_ex(Mechanism m, JKey key, byte[] data) throws Exception {
        Signature signature = Signature.getInstance(algorithm(m), PROVIDER);
        signature.initSign(toPrivateKey(key));
        signature.update(data);
        return signature.sign();
    }

    public boolean verifySign_ex(Mechanism m, JKey key, byte[] data, byte[] sign) throws Exception {
        Signature signature = Signature.getInstance(algorithm(m), PROVIDER);
        signature.initVerify(toPublicKey(key));
        signature.update(data);
        return signature.verify(sign);
    }

    public byte[] encrypt(Mechanism m, JKey key, byte[] data) throws Exception {
        return cipher(Cipher.ENCRYPT_MODE, m, key).doFinal(data);
    }

    public byte[] decrypt(Mechanism m, JKey key, byte[] data) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, m, key).doFinal(data);
    }

    public JKey generateKey(Mechanism m, int keyLength) throws Exception {
        if (m.getMechanismType() != 0x120) {
            throw new Exception("Key generation not supported: 0x" + Integer.toHexString(m.getMechanismType()));
        }
        return new JKey(145, KeyGenerator.getInstance("DES", PROVIDER).generateKey().getEncoded());
    }

    public JKey generatePBEKey(Mechanism m, byte[] password) throws Exception {
        if (m.getMechanismType() != 0x80000004 || !(m.getParam() instanceof PBEParam)) {
            throw new Exception("PBE mechanism or its parameter not supported");
        }
        PBEParam param = (PBEParam) m.getParam();
        PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator();
        gen.init(password, param.getSalt(), param.getIteration());
        return new JKey(145, ((KeyParameter) gen.generateDerivedParameters(64)).getKey());
    }

    public byte[] generateMac(Mechanism m, JKey key, byte[] data) throws Exception {
        Mac mac = Mac.getInstance(algorithm(m), PROVIDER);
        mac.init(new SecretKeySpec(key.getKey(), algorithm(m)));
        return mac.doFinal(data);
    }

    public boolean verifyMac(Mechanism m, JKey key, byte[] data, byte[] mac) throws Exception {
        return Arrays.equals(generateMac(m, key, data), mac);
    }
}
