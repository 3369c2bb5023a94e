/*
 * A continuation that keeps the suspended state of owner.execute between resumptions: a label, the
 * last resume result, and several saved locals and references. Because execute is re-entered with
 * null arguments, it has to read its state from this object.
 */
package unnamed

import kotlin.jvm.internal.Ref

class StateMachineContinuation(
    val owner: SuspendHandler,
    completion: Continuation2?,
) : Continuation2(completion) {

    /** state machine label */
    var labelBits: Int = 0

    var resumeResult: Any? = null

    var cachedValue: CountryConsent? = null

    var stepResult: MultiTypeHandler? = null

    var tempState: Any? = null

    var refA: Ref.ObjectRef<*>? = null

    var refB: Ref.ObjectRef<*>? = null

    var refC: Ref.ObjectRef<*>? = null

    var refD: Ref.ObjectRef<*>? = null

    override fun invokeSuspend(result: Any?): Any? {
        resumeResult = result
        // The sign bit marks a resumed call.
        labelBits = labelBits or Int.MIN_VALUE
        // Passes itself as the last argument, so execute can resume from labelBits and
        // resumeResult.
        return owner.execute(null, null, null, null, this)
    }
}
