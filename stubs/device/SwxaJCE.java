/*
 * Stand-in for the "SwxaJCE" JCE provider of a hardware crypto device (see DeviceProvider):
 * initialize(keyNumber << 16) picks the stored key pair of that number.
 */
package device;

public class SwxaJCE extends DeviceProvider {

    public SwxaJCE() {
        super("SwxaJCE", "crypto device stand-in");
        put("KeyPairGenerator.RSA", KeyPairGenerator.class.getName());
    }

    public static class KeyPairGenerator extends StoredKeyPairGenerator {
        int keyNumber(int keysize) {
            return keysize >> 16;
        }
    }
}
