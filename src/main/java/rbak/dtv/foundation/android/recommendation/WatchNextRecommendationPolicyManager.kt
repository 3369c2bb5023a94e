package rbak.dtv.foundation.android.recommendation

import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy

/**
 * A concrete implementation of the [WatchNextRecommendationPolicy] interface that defines
 * the rules for when a program should be published to the Watch Next row.
 *
 * This policy is based on the user's viewing progress:
 * 1. For **in-progress** content, it publishes a `CONTINUE` recommendation.
 * 2. For content within its **last 10 seconds** or past its end, it publishes a `NEXT` recommendation.
 * 3. It only considers `MOVIE` and `TV_EPISODE` program types.
 *
 * @see WatchNextRecommendationPolicy
 */
class WatchNextRecommendationPolicyManager : WatchNextRecommendationPolicy
{
    companion object
    {
        private const val DEFAULT_MIN_START_THRESHOLD_MS: Long = 120_000
        private const val DEFAULT_MIN_START_PERCENT: Double = 0.03
        private const val DEFAULT_FINISH_OFFSET_MS: Long = 180_000
    }

    override val minStartThresholdMs: Long
        get() = DEFAULT_MIN_START_THRESHOLD_MS
    override val minStartPercent: Double
        get() = DEFAULT_MIN_START_PERCENT

    private fun makeDecision(program: WatchNextRecommendationPolicy.WatchNextProgram): WatchNextRecommendationPolicy.Decision {
        // The information required for this policy. If they are not present,
        // we cannot decide on a publication, so we do not publish.
        val duration = program.durationMs
        val position = program.currentPositionMs

        if (duration == null || position == null)
            // Missing data and a non-positive duration both give DoNotPublish; this policy never
            // returns UnpublishedIfPresent.
            return WatchNextRecommendationPolicy.Decision.DoNotPublish(program.id)

        // A duration of 0 or less is invalid for this policy.
        if (duration <= 0)
            return WatchNextRecommendationPolicy.Decision.DoNotPublish(program.id)

        // Calculate the thresholds based on the provided duration.
        val percentThreshold = (minStartPercent * duration).toLong()
        // Uses the smaller of the fixed and proportional thresholds. For 1 h (3,600,000 ms) that
        // is min(120,000, 108,000) = 108,000; for 2 h it is min(120,000, 216,000) = 120,000. Below
        // about 66.7 min, the 3% value wins.
        val effectiveThreshold = minOf(minStartThresholdMs, percentThreshold)

        // 1. Does the logic apply to Continue Watching? (in-progress)
        val shouldContinue = position >= effectiveThreshold &&
                position < (duration - 10_000L)

        // 2. Does the logic apply to Up Next? (within the last 10 seconds or past the end)
        val shouldNext = position >= (duration - 10_000L)

        // The two flags never hold together, so branch order has no effect. Positions below the
        // start threshold fall through to DoNotPublish. When duration is 10,000 ms or less,
        // duration - 10,000 is 0 or less, so any non-negative position gives NEXT.
        return when {
            shouldContinue -> WatchNextRecommendationPolicy.Decision.Publish(WatchNextType.CONTINUE)
            shouldNext -> WatchNextRecommendationPolicy.Decision.Publish(WatchNextType.NEXT)
            else -> WatchNextRecommendationPolicy.Decision.DoNotPublish(program.id)
        }
    }

    /**
     * Decides whether the given program should be published to the Watch Next row.
     *
     * @param program The program to decide on.
     * @return The decision for the program.
     */
    override fun decideForProgram(program: WatchNextRecommendationPolicy.WatchNextProgram): WatchNextRecommendationPolicy.Decision
    {
        // The type check runs first, so OTHER programs never reach the duration and position
        // checks.
        if (!getRecommendedWatchNextType().contains(program.programType))
            return WatchNextRecommendationPolicy.Decision.DoNotPublish(program.id)
        else
            return makeDecision(program)
    }
}
