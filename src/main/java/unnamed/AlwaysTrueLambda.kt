/*
 * Supplies a one-argument function that ignores its input and always returns true.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class AlwaysTrueLambda(arity: Int) : Lambda<Any?>(arity), UnaryInvocable {
    override fun invoke(obj: Any?): Any? {
        return true
    }

    companion object {
        @JvmField
        val INSTANCE = AlwaysTrueLambda(1)
    }
}
