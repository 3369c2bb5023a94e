/*
 * Function reference whose shared companion instance builds a new SemaphoreSegment from an id and
 * the previous segment, always passing 0 as the third constructor argument.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SegmentCreator(
        arity: Int,
        owner: Class<*>,
        name: String,
        signature: String,
        flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Long, SemaphoreSegment?, SemaphoreSegment> {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment = SemaphoreSegment(id, prev, 0)

    companion object {
        val creator = SegmentCreator(2, SemaphoreSegments::class.java, "createSegment",
                "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1)
    }
}
