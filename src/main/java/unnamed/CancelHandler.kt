/*
 * Cancels the owning continuation with the job's cancellation cause when the job is cancelled. For
 * a reusable continuation, it first reads and compare-and-swaps the delegate's reusable state. A
 * concurrent claim can then take the cause in place of a direct cancel.
 */
package unnamed

internal class CancelHandler(@JvmField val owner: CancellableContinuation<*>) : JobNode() {

    override fun onCancellation(cause: Throwable?) {
        val rootCause = owner.getCancellationCause(job)
        if (owner.isReusable()) {
            val dispatched = owner.delegate as DispatchedContinuation<*>
            val offset = DispatchedContinuation.reusableStateOffset
            // While the continuation is claimed for reuse the cause is handed over to it; otherwise its reusable state is released
            loop@ while (true) {
                val state = UnsafeAccess.unsafe.getObjectVolatile(dispatched, offset)
                val claimed = ReusableState.CLAIMED
                if (state == claimed) {
                    // The CAS is retried only while the slot still reads CLAIMED. Once another
                    // thread changes it, the outer loop re-reads the state and picks the matching
                    // branch again.
                    do {
                        val unsafe = UnsafeAccess.unsafe
                        if (unsafe.compareAndSwapObject(dispatched, DispatchedContinuation.reusableStateOffset, claimed, rootCause)) {
                            return
                        }
                    } while (unsafe.getObjectVolatile(dispatched, offset) === claimed)
                    continue
                }
                // A cause already stored in the slot means cancellation was handed over earlier,
                // so neither cancel nor detach runs.
                if (state is Throwable) {
                    return
                }
                do {
                    val unsafe = UnsafeAccess.unsafe
                    if (unsafe.compareAndSwapObject(dispatched, DispatchedContinuation.reusableStateOffset, state, null)) {
                        break@loop
                    }
                } while (unsafe.getObjectVolatile(dispatched, offset) === state)
            }
        }
        owner.cancel(rootCause)
        if (!owner.isReusable()) {
            owner.detachChild()
        }
    }

    override fun shouldInvokeOnCancel(): Boolean {
        return true
    }
}
