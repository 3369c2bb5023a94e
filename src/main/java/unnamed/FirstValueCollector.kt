/*
 * Captures one emitted value into a shared reference and ends collection by throwing
 * AbortFlowException tagged with this collector. Both variant branches behave identically, so the
 * stored value is the first one emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

/**
 * Stores the first emitted value in [result] and aborts the collection.
 */
class FirstValueCollector(
    val result: Ref.ObjectRef<Any?>,
    val variant: Byte
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (variant.toInt()) {
            0 -> {
                result.element = value
                throw AbortFlowException(this)
            }
            else -> {
                result.element = value
                throw AbortFlowException(this)
            }
        }
    }
}
