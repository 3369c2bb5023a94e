/*
 * Decrypts a record from four byte arrays and reports nonce length and output prefix.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyedCipher {
  byte[] decrypt(byte[] gid, byte[] dek, byte[] record, byte[] sig) throws GeneralSecurityException;

  int getNonceLength();

  byte[] getOutputPrefix();

}
