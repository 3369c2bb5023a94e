package unnamed

/**
 * A PIN request of the actions API: the PIN's SHA-256 digest, or null for calls that send none.
 */
data class PinRequest(val pin: String?)
