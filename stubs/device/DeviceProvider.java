/*
 * Stand-in for the JCE provider of a hardware crypto device (not rebuilt here): it serves BC's
 * algorithms under the device's name, and its key pair generator returns the device's internal
 * key pairs, read from the key file that the security property "device.keyfile" names (one base64
 * PKCS#8 RSA key a line, line N for key number N).
 */
package device;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public abstract class DeviceProvider extends Provider {

    protected DeviceProvider(String name, String info) {
        super(name, 1.0, info);
        for (Map.Entry<Object, Object> e : new BouncyCastleProvider().entrySet()) {
            String key = e.getKey().toString();
            if (!key.startsWith("Provider.")) {
                put(key, e.getValue());
            }
        }
    }

    /** The device's stored key pair of that number, counted from 1. */
    static KeyPair storedKeyPair(int number) {
        try {
            List<String> lines = Files.readAllLines(Paths.get(Security.getProperty("device.keyfile")));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPrivateCrtKey key = (RSAPrivateCrtKey) factory.generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(lines.get(number - 1).trim())));
            return new KeyPair(factory.generatePublic(
                    new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())), key);
        } catch (Exception e) {
            throw new IllegalStateException("device key " + number + " not readable: " + e, e);
        }
    }

    /** Returns the stored key pair that keyNumber picks. */
    abstract static class StoredKeyPairGenerator extends KeyPairGeneratorSpi {
        private int keyNumber = 1;

        abstract int keyNumber(int keysize);

        public void initialize(int keysize, SecureRandom random) {
            keyNumber = keyNumber(keysize);
        }

        public KeyPair generateKeyPair() {
            return storedKeyPair(keyNumber);
        }
    }
}
