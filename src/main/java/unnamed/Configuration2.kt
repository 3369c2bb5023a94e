/*
 * Holds session, replay, profiling and trace sample rates plus replay options; only
 * sessionSampleRate is required, the rest accept null.
 */
package unnamed

internal data class Configuration(
    public val sessionSampleRate: Number,
    public val sessionReplaySampleRate: Number?,
    public val profilingSampleRate: Number?,
    public val traceSampleRate: Number?,
    public val sessionReplayExperimentalFeatures: List<Any?>?,
    public val startSessionReplayRecordingManually: Boolean?,
    public val remoteConfigurationId: String?
)
