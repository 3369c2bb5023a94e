/*
 * Gives block a tracked progress flow when shouldCollect() allows it.
 */
package unnamed

import kotlinx.coroutines.flow.onEach

suspend inline fun ProgressCollector.collectProgress() {
    if (!shouldCollect()) {
        return
    }

    var isCollected = false
    block(
        FlowUtils2.scopeOf(flow)
            .onEach { isCollected = true }
    )
    // The flag is set only per emitted element, so collecting an empty flow also fails here.
    check(isCollected) {
        "You must collect the progress flow"
    }
}
