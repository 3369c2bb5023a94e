/*
 * One lifecycle observer class serves several jobs, and kind chooses which one. On each event,
 * first and second are cast to the types that kind expects, and the event is routed to match. The
 * kinds cover resume and stop callbacks, handing off to LifecycleHost, firing a callback held in
 * State on one chosen event, unregistering on destroy, publishing whether the lifecycle is at
 * least resumed, refreshing op7 values, and handing off to H.a. If kind does not match the
 * argument types, the cast fails at the first event received.
 */
package unnamed

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.F
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.H

class LifecycleCallbackObserver(
    private val first: Any?,
    private val second: Any?,
    private val kind: Byte
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Any kind outside 0 to 6 falls through to the else branch.
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onResume = first as () -> Unit

                @Suppress("UNCHECKED_CAST")
                val onStop = second as () -> Unit
                // Only ON_RESUME and ON_STOP act; every other event is ignored.
                when (event) {
                    Lifecycle.Event.ON_RESUME -> onResume()
                    Lifecycle.Event.ON_STOP -> onStop()
                    else -> Unit
                }
            }
            1 -> {
                val target = first as LifecycleTarget

                val host = second as LifecycleHost
                LifecycleHost.handleLifecycleEvent(target, host, source, event)

            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val targetEvent = first as Lifecycle.Event

                @Suppress("UNCHECKED_CAST")
                val callbackState = second as State<() -> Unit>

                // The lambda is read from State when the event arrives, so the latest one is
                // called rather than the one present when the observer was built.
                if (event == targetEvent) {
                    callbackState.value()
                }
            }
            3 -> {
                val registry = first as DisposableRegistry
                val entry = second as RegistryEntry
                // The entry is removed only on ON_DESTROY; earlier events leave it registered.
                if (event == Lifecycle.Event.ON_DESTROY) {
                    registry.unregister(entry)
                }
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val scope = first as ProduceStateScope<Any?>

                val lifecycleOwner = second as Lifecycle

                // The event itself is ignored and the lifecycle's current state is read instead.
                // For example, after ON_PAUSE the state is STARTED, so the value becomes false.
                scope.value = lifecycleOwner.currentState.isAtLeast(Lifecycle.State.RESUMED)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val targetEvent = first as Lifecycle.Event

                @Suppress("UNCHECKED_CAST")
                val bridge = second as op7

                // Nothing happens when status equals nk8.a; otherwise the result of b() replaces
                // d.value.
                if (event == targetEvent && bridge.status != nk8.a) {
                    val result = bridge.b()
                    bridge.d.value = result
                }
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val targetEvent = first as Lifecycle.Event

                @Suppress("UNCHECKED_CAST")
                val bridges = second as List<op7>

                // Each bridge in the list is checked on its own, so one bridge with status nk8.a
                // does not stop the others.
                if (event != targetEvent) return

                for (bridge in bridges) {
                    if (bridge.status != nk8.a) {
                        val result = bridge.b()
                        bridge.d.value = result
                    }
                }
            }
            else -> {
                val fragment = first as H
                val detailFragment = second as F
                H.a(fragment, detailFragment, source, event)
            }
        }
    }
}
