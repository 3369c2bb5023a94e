package unnamed

/** A duration as the screen reader says it: the clock form of [formatClock]. */
object SpokenDuration {
    fun fromMillis(durationMs: Long): String = formatClock(durationMs / 1000L)
}
