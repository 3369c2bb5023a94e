/*
 * Holds sampling rates for sessions, session replay, profiling and traces, plus an optional list
 * of replay features; only sessionSampleRate is non-null.
 */
package unnamed

data class SamplingConfiguration(
    val sessionSampleRate: Number,
    val sessionReplaySampleRate: Number?,
    val profilingSampleRate: Number?,
    val traceSampleRate: Number?,
    val sessionReplayExperimentalFeatures: List<*>?,
) {
    /**
     * Printed under the name Configuration rather than the class name, with all five fields in
     * declaration order.
     */
    override fun toString(): String {
        return "Configuration(" +
            "sessionSampleRate=$sessionSampleRate, " +
            "sessionReplaySampleRate=$sessionReplaySampleRate, " +
            "profilingSampleRate=$profilingSampleRate, " +
            "traceSampleRate=$traceSampleRate, " +
            "sessionReplayExperimentalFeatures=$sessionReplayExperimentalFeatures" +
            ")"
    }
}
