/*
 * Suspend function over a ValueCollector that stores the holder's source count in the shared
 * counter, emits the value, then optionally publishes a ValueHolder carrying that count.
 */
package unnamed

import kotlin.jvm.internal.Ref

class CountingSuspendLambda(
    val counter: Ref.IntRef,
    val holder: ProfileSyncHolder,
    val value: Any?,
    val notifyUpdate: Boolean,
) : suspend (ValueCollector) -> Unit {

    override suspend fun invoke(collector: ValueCollector) {
        counter.element = holder.countSource().count().toInt()
        collector.emit(value)
        if (notifyUpdate) {
            holder.updates.publish(ValueHolder(value, value?.hashCode() ?: 0, counter.element))
        }
    }
}
