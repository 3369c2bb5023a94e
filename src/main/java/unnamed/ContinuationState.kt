/*
 * Holds the suspended state of ImageRequest.load. On each resume it stores the incoming value in
 * result, sets the top bit of label and calls load again with itself, so load can read result and
 * label to continue from its saved step.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

class ContinuationState(@JvmField val owner: ImageRequest, completion: ContinuationImpl?) : ContinuationImpl(completion) {
    @JvmField
    var booleanRef: Ref.BooleanRef? = null
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        label = label or -2147483648
        return owner.load(this)
    }
}
