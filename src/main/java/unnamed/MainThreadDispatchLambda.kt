/*
 * A callable whose behavior is fixed by kind: nonzero only marks the tracker initialized, while
 * zero runs the argument as a block on the main thread.
 */
package unnamed

import android.os.Handler
import android.os.Looper

class MainThreadDispatchLambda(
    private val tracker: LayoutChangeTracker,
    private val kind: Byte,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        if (kind.toInt() != 0) {
            tracker.initialized = true
        } else {
            @Suppress("UNCHECKED_CAST")
            val block = arg as () -> Unit
            if (Looper.myLooper() == Looper.getMainLooper()) {
                block()
            } else {
                // The handler is built once and cached on the tracker, so later off-thread calls
                // reuse it.
                var handler = tracker.handler
                if (handler == null) {
                    handler = Handler(Looper.getMainLooper())
                    tracker.handler = handler
                }
                handler.post(InvokeRunnable(block, 6))
            }
        }
    }
}
