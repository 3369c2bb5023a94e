package rbak.dtv.foundation.android.recommendation.interfaces

import rbak.dtv.foundation.android.recommendation.enums.ProgramType
import rbak.dtv.foundation.android.recommendation.enums.WatchNextType

/**
 * A policy that determines how a program's watch progress should be treated
 * for "Watch Next" recommendations.
 *
 * This interface allows for different rules to be applied based on a user's
 * viewing progress and content types.
 *
 * @see WatchNextRecommendationPolicyManager
 */
interface WatchNextRecommendationPolicy
{
    /**
     * Provides the minimum time (in milliseconds) the user
     * must have watched to consider it a "start" of progress.
     */
    val minStartThresholdMs: Long

    /**
     * Provides the minimum percentage of a program's total duration
     * that must be watched to be considered a "start" of progress. This provides a
     * dynamic threshold for various program lengths.
     */
    val minStartPercent: Double

    /**
     * Specifies the program types for which this policy is applied.
     * Defaults to [ProgramType.MOVIE] and [ProgramType.TV_EPISODE].
     */
    fun getRecommendedWatchNextType(): List<ProgramType>
    {
        // Implementations may override this to change which types are eligible.
        // WatchNextRecommendationPolicyManager only tests membership with contains, so order and
        // duplicates have no effect. An empty list makes every program DoNotPublish before its
        // position or duration is read. A new list is built on each call.
        return listOf(ProgramType.MOVIE, ProgramType.TV_EPISODE)
    }

    /**
     * The outcome of a watch next decision for a program.
     */
    sealed class Decision
    {
        /**
         * The action should be to publish the program with the given watch next type.
         */
        data class Publish(val watchNextType: WatchNextType) : Decision()

        /**
         * The action should be to remove the program from the Watch Next row if it is present.
         */
        data class UnpublishedIfPresent(val programId: String) : Decision()

        /**
         * The action should be to do nothing.
         */
        data class DoNotPublish(val programId: String) : Decision()
    }

    /**
     * A data class representing a program with its essential information
     * needed for a watch next decision.
     *
     * @property id The unique identifier of the program.
     * @property programType The type of program (e.g., MOVIE, TV_EPISODE).
     * @property currentPositionMs The user's current position within the program in milliseconds.
     * @property durationMs The total duration of the program in milliseconds.
     */
    data class WatchNextProgram(
        val id: String,
        val programType: ProgramType,
        val currentPositionMs: Long? = null,
        val durationMs: Long? = null
    )

    /**
     * Decides whether a program should be published to the Watch Next row.
     *
     * @param program A [WatchNextProgram] object containing all necessary information for the decision.
     * @return A [Decision] object indicating the action.
     */
    fun decideForProgram(program: WatchNextProgram): Decision
}
