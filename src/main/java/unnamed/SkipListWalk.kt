/*
 * Suspendable generator that walks a WrappedSet's backing arrays from the head index, emitting
 * each element to the yield scope and moving the cursor along. Before each emit it saves its
 * locals into fields, so a resume restores them and continues with the next link.
 */
package unnamed

// Yields the stored elements in link order; each offset packs the next index in bits 31..61.
class SkipListWalk(
    val `$node`: WrappedSet,
    val `$cursor`: FlowIterator,
    `$completion`: CoroutineContinuation?
) : SuspendLambdaBase(2, `$completion`), TwoArgFunction {
    override fun create(
        value: Any?,
        `$completion`: CoroutineContinuation?
    ): CoroutineContinuation {
        val walk = SkipListWalk(`$node`, `$cursor`, `$completion`)
        // The yield scope arrives as value and is kept in element.
        walk.element = value
        return walk
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as YieldScope, p2 as CoroutineContinuation) as SkipListWalk)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        var collector: YieldScope
        var node: WrappedSet
        var offsets: LongArray
        var index: Int
        var cursor: FlowIterator

        val started = resumed
        if (started) {
            if (!started) {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            index = this.index
            offsets = this.offsets
            node = this.node
            cursor = this.cursor
            collector = element as YieldScope
            ResultChecks.throwOnFailure(`$result`)
        } else {
            ResultChecks.throwOnFailure(`$result`)
            collector = element as YieldScope
            node = `$node`
            val mutableDelegate = node.mutableDelegate
            offsets = mutableDelegate.offsets
            index = mutableDelegate.head
            cursor = `$cursor`
        }

        // Int.MAX_VALUE marks the end of the chain; since the mask keeps 31 bits, an all-ones next
        // field equals it and stops the walk.
        while (index != Int.MAX_VALUE) {
            // For example, offsets[index] = 5L shl 31 gives next = 5; bits below 31 and above 61
            // are dropped.
            val next = (offsets[index] shr 31 and 2147483647L).toInt()
            // The cursor points at the element being emitted, not at the next one.
            cursor.position = index
            val item = node.mutableDelegate.elements[index]
            element = collector
            this.cursor = cursor
            this.node = node
            this.offsets = offsets
            // The saved index is next, so a resume continues after the emitted element instead of
            // repeating it.
            this.index = next
            resumed = true
            val emitResult = collector.emit(this, item)
            if (emitResult === suspended) {
                return suspended
            }
            index = next
        }
        return UnitValue.INSTANCE
    }

    var element: Any? = null
    lateinit var cursor: FlowIterator
    lateinit var node: WrappedSet
    lateinit var offsets: LongArray
    var index: Int = 0
    var resumed: Boolean = false
}
