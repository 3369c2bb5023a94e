package unnamed

import kotlin.jvm.internal.Ref

class TimeoutContinuation(completion: j92?) : l92(completion) {
    var ref: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        // Keeps the resumed value so the re-entered call can read it.
        this.result = result
        // Flag the continuation as resumed before re-entering the suspended call.
        label = label or Int.MIN_VALUE
        return nqb.c(0L, null, this)
    }
}
