/*
 * Tracks a back-swipe gesture over a Compose navigation back stack in observable state that the UI
 * can read. The overrides either record the swipe's progress and start edge, reset everything, or
 * finish by passing the remembered top entry to the navigator. prepareBackSwipe must run before
 * finishing so that pendingEntry is set. The finishing override calls it itself when no swipe was
 * in progress.
 */
package unnamed

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.compose.ComposeNavigator

internal class ComposeBackSwipeState(val navigator: ComposeNavigator) : su7(
    xr7(cm1.W0(navigator.b().e.a.value) as wr7?),
    true,
    0,
) {

    var pendingEntry: wr7? = null

    val isSwiping = mutableStateOf(false)
    val swipeProgress = mutableFloatStateOf(0f)
    /**
     * Starts at 2, and every reset path puts it back to 2.
     */
    val startEdge = mutableIntStateOf(2)

    override fun c() {
        isSwiping.value = false
        swipeProgress.floatValue = 0f
        startEdge.intValue = 2
        pendingEntry = null
    }

    override fun d() {
        // A finish that arrives without any earlier progress event still prepares the entries, so
        // the top entry is handed off.
        if (!isSwiping.value) prepareBackSwipe()
        pendingEntry?.let { navigator.e(it, false) }
        isSwiping.value = false
        swipeProgress.floatValue = 0f
        startEdge.intValue = 2
        pendingEntry = null
    }

    override fun e(backEvent: pu7) {
        isSwiping.value = true
        swipeProgress.floatValue = backEvent.b
        startEdge.intValue = backEvent.a
    }

    override fun f(backEvent: pu7) {
        prepareBackSwipe()
        isSwiping.value = true
        swipeProgress.floatValue = backEvent.b
        startEdge.intValue = backEvent.a
    }

    fun prepareBackSwipe() {
        val entries = navigator.b().e.a.value
        // With fewer than two entries there is nothing underneath, so pendingEntry stays null and
        // the finish passes nothing to the navigator.
        if (entries.size < 2) return
        val top = cm1.V0(entries) as wr7
        val under = entries[entries.size - 2]
        navigator.g(top)
        navigator.g(under)
        pendingEntry = top
    }
}
