/*
 * Holds a suspended call's saved locals and label. On resume, invokeSuspend stores the result,
 * sets the label's sign bit and calls Player.collect again with this state.
 */
package unnamed

import androidx.media3.common.Player
import kotlin.jvm.internal.Ref

internal class ContinuationState(completion: j92?) : l92(completion) {

    @JvmField var position: PlayerPosition? = null
    @JvmField var block: ap4? = null
    @JvmField var ref: Ref.ObjectRef<*>? = null
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return Player.collect(null, null, null, this)
    }
}
