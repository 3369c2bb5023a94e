package unnamed;

/**
 * Three modes: ALPN together with NPN, NPN alone, or neither.
 */
public enum TlsNegotiationMode {
    ALPN_AND_NPN,
    NPN,
    NONE

}
