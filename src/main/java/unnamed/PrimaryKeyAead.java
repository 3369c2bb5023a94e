/*
 * Encrypts with the keyset's primary entry and marks the output with that entry's prefix, so the
 * result is the prefix followed by the primitive's ciphertext.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class PrimaryKeyAead implements jmg {
    public final KeysetWrapper keyset;

    public PrimaryKeyAead(KeysetWrapper keysetWrapper) {
        this.keyset = keysetWrapper;
    }

    /* Prepends the primary key's prefix to the primary primitive's output. */
    @Override
    public final byte[] zza(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        KeyEntry keyEntry = (KeyEntry) this.keyset.primary;
        if (keyEntry != null) {
            byte[] prefix = keyEntry.prefix;
            // The prefix is passed as a copy made by Arrays.copyOf, not as the entry's own array.
            return IndexChecks.concatenate(new byte[][] {Arrays.copyOf(prefix, prefix.length), ((jmg) keyEntry.primitive).zza(plaintext, associatedData)});
        }
        Logger3.error("keyset without primary key");
        return null;
    }
}
