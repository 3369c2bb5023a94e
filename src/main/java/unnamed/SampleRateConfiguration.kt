/*
 * Holds the sample rates for sessions, session replay, profiling and tracing. Only the session
 * rate is required. Equality, hashing and toString are written by hand over all five values.
 */
package unnamed

class SampleRateConfiguration(
  val sessionSampleRate: Number,
  val sessionReplaySampleRate: Number?,
  val profilingSampleRate: Number?,
  val traceSampleRate: Number?,
  sessionReplayExperimentalFeatures: ArrayList<Any?>?,
) {
  /**
   * The ArrayList is stored by reference and exposed only as a read-only List type.
   */
  val sessionReplayExperimentalFeatures: List<Any?>? = sessionReplayExperimentalFeatures

  /**
   * Sets only the session rate and leaves the other rates and features null.
   */
  constructor(sessionSampleRate: Float) : this(
    sessionSampleRate = sessionSampleRate,
    sessionReplaySampleRate = null,
    profilingSampleRate = null,
    traceSampleRate = null,
    sessionReplayExperimentalFeatures = null,
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SampleRateConfiguration) return false
    // Number values compare with equals, so 1.0f and 1.0 as a Double are not equal.
    if (sessionSampleRate != other.sessionSampleRate) return false
    if (sessionReplaySampleRate != other.sessionReplaySampleRate) return false
    if (profilingSampleRate != other.profilingSampleRate) return false
    if (traceSampleRate != other.traceSampleRate) return false
    if (sessionReplayExperimentalFeatures != other.sessionReplayExperimentalFeatures) return false
    return true
  }

  override fun hashCode(): Int {
    // Combines the same five fields in the same order as equals, with a null counting as 0, so
    // equal objects hash alike.
    var result = sessionSampleRate.hashCode()
    result = result * 31 + (sessionReplaySampleRate?.hashCode() ?: 0)
    result = result * 31 + (profilingSampleRate?.hashCode() ?: 0)
    result = result * 31 + (traceSampleRate?.hashCode() ?: 0)
    result = result * 31 + (sessionReplayExperimentalFeatures?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String{
    // The label is "Configuration", not the class name.
    return "Configuration(sessionSampleRate=$sessionSampleRate, sessionReplaySampleRate=$sessionReplaySampleRate, profilingSampleRate=$profilingSampleRate, traceSampleRate=$traceSampleRate, sessionReplayExperimentalFeatures=$sessionReplayExperimentalFeatures)"
  }
}
