/*
 * Reports a length and updates several MessageDigest instances from its content.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
    long getLength();

    void updateDigest(MessageDigest[] messageDigestArr, long j, int i) throws IOException;
}
