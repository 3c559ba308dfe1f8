/*
 * Stand-in for the "DatechCrypto" JCE provider of a hardware crypto device (see DeviceProvider):
 * its key pair generator returns the device's key pair 1 whatever the key size, and it serves the
 * device's random source as SecureRandom "DatechRandom". Its DES, like the device's, gives out
 * every whole block on update: it hands on to the JDK's DES, as BC's holds the last block back.
 */
package device;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.Cipher;
import javax.crypto.BadPaddingException;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;

public class DatechCrypto extends DeviceProvider {

    public DatechCrypto() {
        super("DatechCrypto", "crypto device stand-in");
        put("KeyPairGenerator.RSA", KeyPairGenerator.class.getName());
        put("SecureRandom.DatechRandom", Random.class.getName());
        put("Cipher.DES", DES.class.getName());
    }

    public static class DES extends CipherSpi {
        private String mode = "ECB";
        private String padding = "PKCS5Padding";
        private Cipher cipher;

        protected void engineSetMode(String mode) {
            this.mode = mode;
        }

        protected void engineSetPadding(String padding) {
            this.padding = padding;
        }

        private void start(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
                throws GeneralSecurityException {
            cipher = Cipher.getInstance("DES/" + mode + "/" + padding, "SunJCE");
            cipher.init(opmode, key, spec, random);
        }

        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec spec, SecureRandom random)
                throws InvalidKeyException {
            try {
                start(opmode, key, spec, random);
            } catch (GeneralSecurityException e) {
                throw new InvalidKeyException(e.getMessage(), e);
            }
        }

        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException {
            try {
                engineInit(opmode, key, params == null ? null : params.getParameterSpec(IvParameterSpec.class), random);
            } catch (InvalidParameterSpecException e) {
                throw new InvalidKeyException(e.getMessage(), e);
            }
        }

        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            return cipher.update(input, offset, len);
        }

        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, offset, len, output, outputOffset);
        }

        protected byte[] engineDoFinal(byte[] input, int offset, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, len);
        }

        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException,
                BadPaddingException {
            return cipher.doFinal(input, offset, len, output, outputOffset);
        }

        protected int engineGetBlockSize() {
            return 8;
        }

        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        protected byte[] engineGetIV() {
            return cipher == null ? null : cipher.getIV();
        }

        protected AlgorithmParameters engineGetParameters() {
            return cipher == null ? null : cipher.getParameters();
        }
    }

    public static class KeyPairGenerator extends StoredKeyPairGenerator {
        /**
         * Every key size gives stored key pair 1, so each generateKeyPair call returns the same
         * pair. A JDK KeyPairGenerator makes a new pair on each call.
         */
        int keyNumber(int keysize) {
            return 1;
        }
    }

    public static class Random extends SecureRandomSpi {
        /**
         * The bytes come from a default JDK SecureRandom in this stub, not from any device
         * hardware.
         */
        private final SecureRandom random = new SecureRandom();

        protected void engineSetSeed(byte[] seed) {
            random.setSeed(seed);
        }

        protected void engineNextBytes(byte[] bytes) {
            random.nextBytes(bytes);
        }

        protected byte[] engineGenerateSeed(int numBytes) {
            return random.generateSeed(numBytes);
        }
    }
}
