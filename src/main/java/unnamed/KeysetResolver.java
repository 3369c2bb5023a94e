/*
 * Derives a key object from a string and may fail with GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeysetResolver {
    Object deriveKey(String keyTemplateBinary) throws GeneralSecurityException;
}
