/*
 * Collects a target whose runtime type is selected by the kind byte, which decides how target is
 * cast and how values reach the downstream collector. Most kinds forward to the target's own
 * collect, wrapping the downstream collector in a StateCollector or MappingCollector with a fixed
 * numeric tag. The other kinds emit directly from an iterable, an array or a single value, run a
 * block, drain a channel source or combine flows. Kind and target must agree, because each branch
 * casts target with `as` and a mismatch throws at collection time rather than at construction.
 */
package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref

class `OperatorFlowCollector`(
    val `target`: Any,
    val `kind`: Byte
) : Collector  {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector) {
        // Any kind outside 0 to 15, negative bytes included, reaches the else branch, which treats
        // target as an array of collectors.
        when (kind) {
            0.toByte() -> {
                (target as OperatorFlowCollector).collect(StateCollector(collector, 1))
            }

            1.toByte() -> {
                (target as FlowProducer).collect(StateCollector(collector, 8))
            }

            2.toByte() -> {
                (target as EventFlowProducer).flow.collect(StateCollector(collector, 9))
            }

            3.toByte() -> {
                (target as ComposeLambdaAdapter).collect(StateCollector(collector, 13))
            }

            4.toByte() -> {
                (target as FlowProducer).collect(StateCollector(collector, 15))
            }

            5.toByte() -> {
                (target as FlowConsumer).collect(StateCollector(collector, 17))
            }

            6.toByte() -> {
                (target as UpstreamFlow).collect(StateCollector(collector, 24))
            }

            7.toByte() -> {
                (target as EventEmitter).collect(StateCollector(collector, 27))
            }

            8.toByte() -> {
                // Runs the collecting block inside its own scope coroutine, started undispatched.
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val scope = FlowScopeCoroutine(continuation, continuation.context)
                    val result = CoroutineStarter.startUndispatched(scope, true, scope, CollectorSuspendLambda(target as ScopedFlow, collector, null, 23))
                    // Returning the suspension marker makes the caller suspend until the scope
                    // coroutine completes; otherwise the block finished synchronously and Unit is
                    // returned.
                    if (result === COROUTINE_SUSPENDED) result else Unit
                }
            }

            9.toByte() -> {
                // Elements are emitted in iteration order, each emit suspending as needed; an
                // empty iterable emits nothing and collection completes at once.
                for (item in target as Iterable<*>) {
                    collector.emit(item)
                }
            }

            10.toByte() -> {
                for (item in target as Array<*>) {
                    collector.emit(item)
                }
            }

            11.toByte() -> {
                // The target itself is the one and only value emitted.
                collector.emit(target)
            }

            12.toByte() -> {
                (target as RetryFlow).collect(MappingCollector(collector, 5))
            }

            13.toByte() -> {
                (target as FlowConsumerTwo).collect(MappingCollector(collector, 26))
            }

            14.toByte() -> {
                // The block emits through a checked collector that is always released afterwards.
                val safeCollector = SafeFlowCollector(collector, coroutineContext)
                try {
                    (target as CollectorBlock).invoke(safeCollector)
                } finally {
                    safeCollector.releaseIntercepted()
                }
            }

            15.toByte() -> {
                // The flag starts false and is shared with the EmitOnceCollector, which alone
                // holds it during collection.
                val emitted = Ref.BooleanRef()
                EventChannelImpl.collectTo(target as EventChannelSource, EmitOnceCollector(emitted, collector))
                // Collection from the channel source is not expected to return normally, so
                // reaching this call marks an impossible path.
                TraceHelper.unreachable()
            }

            else -> {
                // The same target array serves twice: once to build the factory and once as the
                // set of flows that are combined.
                FlowHelper.combineFlows(collector, ArrayFactory(target as Array<Collector>, 2), ConfigSuspendLambda(3, null, 9), target as Array<Collector>)
            }

        }
    }
}
