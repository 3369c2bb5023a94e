/*
 * Error categories for key generation, key storage, signing and URL failures.
 */
package unnamed;

public enum KeyErrorCode {
    UNSUPPORTED_ERROR,
    KEY_GENERATION_ERROR,
    KEY_STORE_ERROR,
    SIGNING_ERROR,
    MALFORMED_URL,
    KEY_PAIR_NOT_FOUND,
    UNKNOWN_ERROR
}
