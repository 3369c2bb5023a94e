/*
 * Three client-authentication modes, with no behaviour defined beyond the constants.
 */
package unnamed;

public enum ClientAuthMode {
    FAKE,
    MTLS,
    CUSTOM_MANAGERS;

}
