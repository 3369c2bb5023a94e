/*
 * Holds an AES key for counter mode together with the cipher's block size and a checked IV length;
 * the constructor logs an error and throws when the provider compatibility check, the key-length
 * check or the IV range check fails.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesCtrKey {
    public static final TaggedThreadLocal cipherHolder = new TaggedThreadLocal((byte) 22);

    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    public AesCtrKey(byte[] keyBytes, int ivSize) {
        if (!SelfTestProvider.isCompatible(2)) {
            Logger3.reportError("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        KeySizeValidator.validate(keyBytes.length);
        this.keySpec = new SecretKeySpec(keyBytes, "AES");
        // Taken from this thread's cipher in cipherHolder; for AES it is 16, so ivSize must lie
        // between 12 and 16.
        this.blockSize = ((Cipher) cipherHolder.get()).getBlockSize();
        if (ivSize < 12 || ivSize > blockSize) {
            Logger3.reportError("invalid IV size");
            throw null;
        }
        this.ivSize = ivSize;
    }
}
