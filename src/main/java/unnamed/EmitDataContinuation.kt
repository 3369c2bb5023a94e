package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stores the resumed result, sets the sign bit of label so collectFirst can tell it is resuming,
 * and re-enters FirstValueFlows.collectFirst with this continuation.
 */
class EmitDataContinuation(
    completion: j92?,
) : Continuation2(completion) {
    var owner: FirstValueCollector? = null
    var result: Any? = null
    var label: Int = 0
    var errorHolder: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return FirstValueFlows.collectFirst(null, this)
    }
}
