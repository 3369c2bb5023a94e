/*
 * Wraps an optional session sample rate as a value whose text form also lists four other rates,
 * always printed as null.
 */
package unnamed

class SessionSampleConfig(
    val sessionSampleRate: Float?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SessionSampleConfig) return false
        // Compared as objects, so equals() of the boxed Float decides
        return (sessionSampleRate as Any?) == other.sessionSampleRate
    }

    /**
     * 923521 is 31 to the fourth power, so the rate's hash is scaled as if four zero terms
     * followed it. A null rate hashes to 0.
     */
    override fun hashCode(): Int = (sessionSampleRate?.hashCode() ?: 0) * 923521

    override fun toString(): String = "Configuration(sessionSampleRate=" + sessionSampleRate +
        ", sessionReplaySampleRate=" + null +
        ", profilingSampleRate=" + null +
        ", traceSampleRate=" + null +
        ", sessionReplayExperimentalFeatures=" + null +
        ")"
}
