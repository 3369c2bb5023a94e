/*
 * Compose-state holder for a job, with a running flag, a pending count and an optional
 * subscription to a player position source.
 */
package unnamed

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf

class JobTrigger(val source: PlayerPosition?, val entries: List<Any?>) {
    val isRunning: MutableState<Boolean> = mutableStateOf(false)
    val pendingCount: MutableIntState = mutableIntStateOf(0)
    val subscription: Subscription? =
        if (source != null) Subscriptions.subscribe(source, 8, intArrayOf(13), SubscriptionCallback(this, 15)) else null

    /** Suspends on the subscription when a source is set; returns at once otherwise. */
    suspend fun collect() {
        val subscription = subscription ?: return
        subscription.collect()
    }
}
