/*
 * Four-argument function that does nothing except require its fourth argument to be a non-null
 * Boolean, and returns Unit.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class NoOpLambda(arity: Int) : Lambda<Unit>(arity), Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        p4 as Boolean
    }

    companion object {
        @JvmField
        val INSTANCE = NoOpLambda(4)
    }

}
