/*
 * Provides a reflective property reference for ReplayEvent.replayStats, shared as REPLAY_STATS.
 * get casts its receiver to ReplayEvent, so any other receiver throws ClassCastException. The
 * signature string is the getter's JVM descriptor.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class ReplayStatsProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val REPLAY_STATS =
            ReplayStatsProperty(
                ReplayEvent::class.java,
                "replayStats",
                "getReplayStats()Lcom/datadog/android/rum/model/ViewEvent\$ReplayStats;",
                0,
            )
    }

    override fun get(receiver: Any?): Any? = (receiver as ReplayEvent).replayStats
}
