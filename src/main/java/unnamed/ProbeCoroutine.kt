package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

/**
 * Repeatedly runs [PlayerPollTick] on the main dispatcher while the scope is active
 * and the owner still has a player, waiting 100 milliseconds after each run.
 *
 * @param owner The [VideoAnalyticsTracker] whose player is polled
 * @param t Selects which [PlayerPollTick] variant runs
 * @param scope The [CoroutineScope] controlling coroutine lifecycle
 */
internal suspend fun pollPlayer(
    owner: VideoAnalyticsTracker,
    t: Byte,
    scope: CoroutineScope
) {
    val interval = 100.milliseconds

    // The loop stops once the scope is cancelled or the owner's player becomes null, checked
    // before each tick.
    while (scope.isActive && owner.getPlayer() != null) {
        // Each tick runs on the main dispatcher, and the delay starts only after it finishes.
        withContext(Dispatchers.Main, PlayerPollTick(owner, null, t))
        delay(interval)
    }
}
