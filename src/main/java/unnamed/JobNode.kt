/*
 * Base for nodes that a JobSupport links into its state, either as the state itself or inside a
 * list held by an incomplete state. dispose reads job.state in a loop. Depending on where this
 * node sits, it either unlinks the node from that list or swaps the state back to empty. It
 * retries each compare-and-swap until it succeeds or the state has moved on. job is lateinit, so
 * it must be assigned before dispose or toString runs.
 */
package unnamed

/**
 * Handler node registered on a [JobSupport]; [dispose] unregisters it again.
 */
abstract class JobNode : LockFreeLinkedListNode(), DisposableHandle, Incomplete {
    lateinit var job: JobSupport

    final override val isActive: Boolean
        get() = true

    final override val list: NodeList?
        get() = null

    abstract fun onCancellation(cause: Throwable)
    open val parent: Job? get() = job
    open fun shouldInvokeOnCancel() = false

    final override fun dispose() {
        val job = this.job
        while (true) {
            val state: Any? = job.state
            if (state !is JobNode) {
                // Another incomplete state holding a list: unlink this node from that list
                if (state is Incomplete && state.list != null) {
                    while (true) {
                        val next = next
                        // A RemovedNode as next means this node is already unlinked, and next
                        // pointing back to this node ends the walk; either way there is nothing
                        // left to do.
                        if (next is RemovedNode) return
                        if (next === this) return
                        next as LockFreeLinkedListNode
                        val unsafe = UnsafeAccess.UNSAFE
                        // The RemovedNode wrapper for next is cached in next itself, so repeated
                        // removals reuse one object.
                        var removed = unsafe.getObjectVolatile(
                            next,
                            LockFreeLinkedListNode.REMOVED_REF_OFFSET
                        ) as RemovedNode?
                        if (removed == null) {
                            removed = RemovedNode(next)
                            unsafe.putObjectVolatile(next, LockFreeLinkedListNode.REMOVED_REF_OFFSET, removed)
                        }
                        // A failed swap is retried while next is unchanged; if next changed, the
                        // enclosing loop reads it again.
                        do {
                            if (UnsafeAccess.UNSAFE.compareAndSwapObject(
                                    this,
                                    LockFreeLinkedListNode.NEXT_OFFSET,
                                    next,
                                    removed
                                )
                            ) {
                                next.correctPrev()
                                return
                            }
                        } while (UnsafeAccess.UNSAFE.getObjectVolatile(this, LockFreeLinkedListNode.NEXT_OFFSET) === next)
                    }
                }
                return
            }
            // A single-node state that is some other node means this node is not attached there,
            // so nothing is removed.
            if (state !== this) return
            // This node is the job's only state: reset the state to empty
            do {
                if (UnsafeAccess.UNSAFE.compareAndSwapObject(
                        job,
                        JobSupport.STATE_OFFSET,
                        state,
                        JobStates.EMPTY_NEW
                    )
                ) return
            } while (UnsafeAccess.UNSAFE.getObjectVolatile(job, JobSupport.STATE_OFFSET) === state)
        }
    }

    final override fun toString(): String =
        "${javaClass.simpleName}@$hexAddress[job@${job.hexAddress}]"
}
