/*
 * Restart block for a MotionLayoutCore call. It captures every argument of the original call. When
 * invoked with a Composer and an integer, it calls MotionLayoutCore again with the same arguments.
 * Both variant branches run the same code and return Unit, so variant does not change behaviour.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.MotionLayoutCore
import kotlin.jvm.internal.Lambda

/**
 * Re-invokes MotionLayoutCore with the captured arguments when its scope recomposes.
 */
class MotionLayoutLambda2(
    val model: MotionLayoutModel,
    val progress: Float,
    val transitionName: String,
    val debugFlags: Int,
    val optimizationLevel: Int,
    val modifier: Modifier,
    val state: MutableState<Any?>,
    val ref: Ref<Any?>,
    val options: MotionLayoutOptions,
    val content: MotionLayoutContent,
    val changed: Int,
    val variant: Byte
) : Lambda<Any?>(2), TwoArgFunction {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val result = Unit
        when (variant.toInt()) {
            0 -> {
                // The second argument must be a Number; its integer value is read and then
                // discarded.
                val composer = o as Composer
                (o1 as Number).toInt()
                // ORing 1 sets the lowest bit of the captured changed mask before
                // updateChangedFlags adjusts it; e.g. changed 6 (0b110) becomes 7 (0b111).
                val updatedFlags = updateChangedFlags(changed or 1)
                MotionLayoutCore(
                    model, progress, transitionName, debugFlags, optimizationLevel, modifier, state, ref,
                    options, content, composer, updatedFlags
                )
                return result
            }
            else -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                val updatedFlags = updateChangedFlags(changed or 1)
                MotionLayoutCore(
                    model, progress, transitionName, debugFlags, optimizationLevel, modifier, state, ref,
                    options, content, composer, updatedFlags
                )
                return result
            }
        }
    }
}
