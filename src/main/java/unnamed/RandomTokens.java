/*
 * Produces random string tokens from one SecureRandom shared by all calls.
 */
package unnamed;

import android.util.Base64;

import java.security.SecureRandom;

public abstract class RandomTokens {
    public static final SecureRandom random = new SecureRandom();

    public static String generateToken() {
        // Sixteen bytes give 128 random bits before Base64 encoding.
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String encodeToString = Base64.encodeToString(bytes, 11);
        return encodeToString;
    }
}
