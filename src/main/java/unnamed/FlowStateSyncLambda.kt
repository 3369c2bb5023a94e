/*
 * Two coroutine loops drain a channel of BubbleConfig values, store each new config in the state
 * slot that is not current, animate progress and flip a two-way toggle. A third function builds a
 * session start event and sends it through the publisher, logging the outcome.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import android.util.Log
import kotlinx.coroutines.channels.Channel

suspend fun syncToggleStates(
    channel: Channel<BubbleConfig>,
    bubbleState: MutableIntState,
    progressAnim: Animatable<Float, *>,
    animSpec: AnimationSpec<Float>,
    onStateChange: (() -> Unit)?,
    itemState: MutableState<BubbleConfig>,
    gridState: MutableState<BubbleConfig>
) {
    for (received in channel) {
        // Jump to the newest value if more are already queued
        val config = channel.tryReceive().getOrNull() ?: received
        // If bubbleState is 1, the config is checked against itemState and written to gridState;
        // any other value is handled like 0, the reverse way. A config equal to the current slot
        // is dropped without animating.
        val current = if (bubbleState.intValue == 1) itemState.value else gridState.value
        if (config != current) {
            if (bubbleState.intValue == 1) {
                gridState.value = config
            } else {
                itemState.value = config
            }
            // The target is the value before the flip, so 1 animates to 1f and then becomes 0.
            // animateTo suspends until the animation ends, so queued configs wait.
            progressAnim.animateTo(bubbleState.intValue.toFloat(), animSpec)
            bubbleState.intValue = if (bubbleState.intValue == 1) 0 else 1
            onStateChange?.invoke()
        }
    }
}

suspend fun syncFlagToggleStates(
    channel: Channel<BubbleConfig>,
    progressAnim: Animatable<Float, *>,
    animSpec: AnimationSpec<Float>,
    onStateChange: (() -> Unit)?,
    isToggled: MutableState<Boolean>,
    firstState: MutableState<BubbleConfig>,
    secondState: MutableState<BubbleConfig>
) {
    for (received in channel) {
        // Jump to the newest value if more are already queued
        val config = channel.tryReceive().getOrNull() ?: received
        // The target comes from the flag before it flips: true animates to 1f and then becomes
        // false.
        val target = if (isToggled.value) 1.0f else 0.0f
        val current = if (isToggled.value) firstState.value else secondState.value
        if (config != current) {
            if (isToggled.value) {
                secondState.value = config
            } else {
                firstState.value = config
            }
            progressAnim.animateTo(target, animSpec)
            isToggled.value = !isToggled.value
            onStateChange?.invoke()
        }
    }
}

suspend fun logSessionStart(publisher: cia, details: sha) {
    if (!publisher.a()) {
        return
    }
    val installationId = jj5.c.z(publisher.b)
    val app = publisher.a
    val settings = publisher.c
    val subscribers = wd4.a.b()
    // If either key has no subscriber, COLLECTION_SDK_NOT_INSTALLED is used; otherwise a.g() on
    // that subscriber picks enabled or disabled.
    val performance = subscribers[yia.PERFORMANCE] as wd2?
    val crashlytics = subscribers[yia.CRASHLYTICS] as wd2?
    val event = zha(
        o04.SESSION_START,
        jia(
            details.a, details.b, details.c, details.d,
            dl2(
                if (performance == null) cl2.COLLECTION_SDK_NOT_INSTALLED
                else if (performance.a.g()) cl2.COLLECTION_ENABLED else cl2.COLLECTION_DISABLED,
                if (crashlytics == null) cl2.COLLECTION_SDK_NOT_INSTALLED
                else if (crashlytics.a.g()) cl2.COLLECTION_ENABLED else cl2.COLLECTION_DISABLED,
                settings.a()
            ),
            installationId.a,
            installationId.b
        ),
        aia.a(app)
    )
    // Only a RuntimeException from the send is caught and logged; other exceptions reach the
    // caller.
    try {
        publisher.d.a(event)
        Log.d("FirebaseSessions", "Successfully logged Session Start event.")
    } catch (e: RuntimeException) {
        Log.e("FirebaseSessions", "Error logging Session Start event to DataTransport: ", e)
    }
}
