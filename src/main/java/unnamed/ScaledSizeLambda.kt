/*
 * Packs three callbacks into one Function1, chosen by kind. The layout constructor fixes kind at
 * 2, while the job constructor takes kind from its caller. For kinds 0 and 1, scale is a delay in
 * milliseconds. For kind 2, scale divides the measured width.
 */
package unnamed

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.extensions.launchDebouncedAction

class ScaledSizeLambda private constructor(
    val kind: Byte, // 0=debounced action, 1=action launched once while no job runs, 2=item width from layout
    val scale: Long,
    val firstState: Any,
    val secondState: Any
) : Function1<Any?, Any?> {

    constructor(scale: Long, pageWidthPx: MutableFloatState, itemWidthPx: MutableFloatState) :
        this(2, scale, pageWidthPx, itemWidthPx)

    constructor(jobRef: Ref.ObjectRef<*>, coroutineScope: CoroutineScope, scale: Long, kind: Byte) :
        this(kind, scale, jobRef, coroutineScope)

    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            launchDebouncedAction(
                firstState as Ref.ObjectRef<*>,
                secondState as CoroutineScope,
                scale,
                p1 as () -> Unit
            )
        }

        1 -> {
            val jobRef = firstState as Ref.ObjectRef<Job?>
            val coroutineScope = secondState as CoroutineScope
            val action = p1 as () -> Unit

            // A stored job makes the call do nothing, so only the first action within each
            // scale-millisecond window runs. The job clears the reference after running its
            // action.
            jobRef.element = (jobRef.element) ?: coroutineScope.launch {
                delay(scale)
                action()
                jobRef.element = null
            }

            Unit
        }

        else -> {
            val pageWidthPx = firstState as MutableFloatState
            val itemWidthPx = secondState as MutableFloatState

            (p1 as LayoutCoordinates).run {
                pageWidthPx.floatValue = size.width.toFloat()
                // For example, a width of 1080 with scale 3 gives 360.0. A scale of 0 gives
                // Infinity through float division.
                itemWidthPx.floatValue = pageWidthPx.floatValue / scale
            }

            Unit
        }
    }
}
