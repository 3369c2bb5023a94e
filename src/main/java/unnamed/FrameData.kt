/*
 * Mutable record of one frame's timing, jank flag and state list. Equality is split into a base
 * content comparison and a CPU-duration check, and hashing follows the same split.
 */
package unnamed

import java.util.ArrayList

open class FrameData(val states: ArrayList<*>) {
    var frameStartNanos: Long = 0L
    var frameDurationUiNanos: Long = 0L
    var isJank: Boolean = false
    var frameDurationCpuNanos: Long = 0L

    /**
     * Compares start time, UI duration, jank flag and states, and requires the exact same runtime
     * class. The CPU duration is left to equals.
     */
    fun contentEquals(other: Any?): Boolean {
        if (this !== other) {
            if (javaClass == other?.javaClass) {
                other as FrameData
                if (frameStartNanos == other.frameStartNanos && frameDurationUiNanos == other.frameDurationUiNanos &&
                    isJank == other.isJank && states == other.states
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    fun baseHashCode(): Int {
        // Folds start time, UI duration and jank flag through the helper hashes with multiplier
        // 31, then adds the states' hash. The CPU duration is excluded here.
        val result = StringUtils3.hashBoolean(
            HashUtils.hashLong(frameStartNanos.hashCode() * 31, 31, frameDurationUiNanos),
            31,
            isJank,
        )
        return states.hashCode() + result
    }

    override fun equals(other: Any?): Boolean {
        // A subclass instance passes the is check but fails the exact-class test in contentEquals.
        return other is FrameData && contentEquals(other) && frameDurationCpuNanos == other.frameDurationCpuNanos
    }

    override fun hashCode(): Int {
        // Extends the base hash with the CPU duration so that hashCode agrees with equals.
        val result = baseHashCode() * 31
        return frameDurationCpuNanos.hashCode() + result
    }

    override fun toString(): String {
        return "FrameData(frameStartNanos=$frameStartNanos, frameDurationUiNanos=$frameDurationUiNanos, frameDurationCpuNanos=$frameDurationCpuNanos, isJank=$isJank, states=$states)"
    }
}
