/*
 * An immutable record of a scenario, its duration in nanoseconds and a forwarded flag.
 */
package unnamed

data class RumTTIDInfo(
    val scenario: RumTTIDScenario,
    val durationNs: Long,
    val wasForwarded: Boolean,
)
