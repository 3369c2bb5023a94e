/*
 * Adapts a lifecycle callback to one of three behaviours selected by kind, casting payload, target
 * and callback to the types that kind expects. Kinds 0 and 1 start an effect on ON_START or
 * ON_RESUME and end it on ON_STOP or ON_PAUSE. Any other kind adds or removes an observer entry in
 * a registry as the lifecycle crosses a given state.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref

class LifecycleObserverAdapter(
    val kind: Byte,
    val payload: Serializable,
    val target: Any?,
    val callback: Any?,
) : b66 {
    override fun onStateChanged(
        p0: f66,
        p1: LifecycleEvent,
    ) {
        when (kind.toInt()) {
            0 -> {
                val n1 = target as StartStopScope
                val ref = payload as Ref.ObjectRef<Any?>
                val mo = callback as mo4<Any?, Any?>
                val event = p1
                when (event) {
                    LifecycleEvent.ON_START -> {
                        // The shared ref holds the callback's effect so the later ON_STOP can
                        // dispose it; resetting it to null makes a second stop do nothing.
                        ref.element = mo.invoke(n1)
                    }
                    LifecycleEvent.ON_STOP -> {
                        (ref.element as DisposableEffect?)?.dispose()
                        ref.element = null
                    }
                    else -> { Unit }
                }
            }
            1 -> {
                val l = target as Route2
                val ref = payload as Ref.ObjectRef<Any?>
                val mo = callback as mo4<Any?, Any?>
                val event = p1
                when (event) {
                    LifecycleEvent.ON_RESUME -> {
                        // Same pattern as kind 0, tied to resume and pause.
                        ref.element = mo.invoke(l)
                    }
                    LifecycleEvent.ON_PAUSE -> {
                        (ref.element as PauseOrDisposeEffect?)?.runPauseOrOnDisposeEffect()
                        ref.element = null
                    }
                    else -> { Unit }
                }
            }
            else -> {
            val b1 = target as ObserverRegistry
            val o = payload as LifecycleState
            val r = callback as ObserverEntry
            val event = p1
            val a1 = b1.onChanged
            val b2 = b1.observers
            // Each event is only computed when the previous checks did not match.
            when {
                // The up event for state o adds the entry and the down event removes it, and both
                // then run onChanged; ON_DESTROY goes through removeObserver without running
                // onChanged here.
                event == LifecycleEvents.upTo(o)        -> { b2.add(r); a1.run() }
                event == LifecycleEvent.ON_DESTROY      -> { b1.removeObserver(r) }
                event == LifecycleEvents.downFrom(o)    -> { b2.remove(r); a1.run() }
                else -> { Unit }
            }
            }
        }
    }

}
