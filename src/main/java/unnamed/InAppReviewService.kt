package unnamed

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.flow.StateFlow

/**
 * Decides when to ask the user for a store review (triggers counted against the configured
 * thresholds, a cooldown between prompts) and shows Play's review flow.
 * [InAppReviewRepository] is the Google Play implementation.
 */
interface InAppReviewService {
    /** True while a review prompt should be shown. */
    val inProgressFlow: StateFlow<Boolean>

    val configFlow: StateFlow<ReviewConfigState>

    suspend fun checkEligibility(): Boolean

    suspend fun maybeShowReview()

    suspend fun getTriggerCounts(): List<TriggerState>

    suspend fun getLastPromptTimestamp(): Long?

    suspend fun incrementTrigger(key: String, increment: Int)

    suspend fun requestReviewInfo(): Pair<ReviewManager, ReviewInfo>?

    suspend fun requestReviewFlow(activity: Activity)

    suspend fun resetData()

    suspend fun saveLastPromptTimestamp(timeStamp: Long)
}
