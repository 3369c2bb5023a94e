/*
 * Wraps an object reference and a selector byte as a no-argument function whose invocation
 * dispatches on the byte.
 */
package unnamed

import androidx.compose.material3.LabelKt
import androidx.compose.ui.platform.ViewCompositionStrategy
import java.io.Closeable
import kotlin.jvm.internal.Ref

/**
 * Runs one of several actions on [ref]; [kind] selects which one.
 */
class CloseableDisposer(
    private val ref: Ref.ObjectRef<Any?>,
    private val kind: Byte,
) : () -> Any? {

    /**
     * Any byte other than 0 or 1, negatives included, takes the last branch.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> LabelKt.b(ref)
        1 -> {
            // A null or non-Closeable element fails this cast.
            closeResource(ref.element as Closeable)
            Unit
        }
        else -> ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.b(ref)
    }
}
