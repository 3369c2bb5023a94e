/*
 * Implements several small callbacks as one function class. The kind byte chooses the behaviour,
 * and the two captured values are cast to whatever that kind needs. The callbacks build an
 * animation target, complete a future from a finished job, or fill in inspector info for the
 * tvSurfaceBorder or tvSurfaceGlow modifiers.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.InspectorInfo
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException

class TvSurfaceModifierImpl(private val scope: Any?, private val tab: Any?, private val kind: Byte) :
    (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any {
        val first = scope
        val second = tab
        when (kind.toInt()) {
            // Only this kind returns a new object; every other kind returns Unit.
            0 -> return AnimationTarget(value, first as AnimationSpec<*>, second as (Any?) -> Any?)
            1 -> {
                // Forwards the outcome of the finished job to the future's completer
                val error = value as Throwable?
                val completer = first as CallbackToFutureAdapter.Completer<Any?>
                // A null throwable means the job finished normally, so the value is read from the
                // captured deferred.
                if (error != null) {
                    if (error is CancellationException) {
                        // A cancellation is passed on as a cancelled future, not as a failed one.
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    completer.set((second as DeferredValue).completedValue())
                }
            }
            2 -> {
                val info = value as InspectorInfo
                // The names and properties set here are what the inspector shows for the modifier.
                info.name = "tvSurfaceBorder"
                info.properties["shape"] = first as Shape
                info.properties["border"] = second as Border
            }
            else -> {
                val info = value as InspectorInfo
                info.name = "tvSurfaceGlow"
                info.properties["shape"] = first as Shape
                info.properties["glow"] = second as Glow
            }
        }
        return Unit
    }
}
