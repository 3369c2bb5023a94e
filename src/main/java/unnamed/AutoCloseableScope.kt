/*
 * Provides a coroutine scope that can be closed once, which completes its job. It also runs a
 * controller's work as a separate call job that is linked to the caller's job. The scope's context
 * comes lazily from contextHolder, so the job that close completes is the one in that context.
 */
package unnamed

import java.io.Closeable
import kotlin.coroutines.CoroutineContext

abstract class AutoCloseableScope : CoroutineScope, Closeable {
    /**
     * 0 means open and 1 means closed. The field is changed only through compareAndSwapInt at
     * CLOSED_OFFSET, so a second close does nothing.
     */
    @Volatile
    private var closed: Int

    val scopeHolder: LazyValue
    val contextHolder: LazyValue

    override val coroutineContext: CoroutineContext
        get() = contextHolder.value as CoroutineContext

    init {
        this.closed = 0
        this.scopeHolder = LazyValue(LazyScopeFactory(this, 0.toByte()))
        this.contextHolder = LazyValue(LazyScopeFactory(this, 1.toByte()))
    }

    override fun close() {
        if (UnsafeAccess.unsafe.compareAndSwapInt(this, CLOSED_OFFSET, 0, 1)) {
            val job = coroutineContext[MultiTypeHandler.TAG_NONE] as? CompletableJob
            if (job != null) {
                (job as JobImpl).complete()
            }
        }
    }

    open suspend fun runSuspended(j: CastSessionController): Any? {
        // The call job gets its own JobImpl, built on the controller's execution job, so finishing
        // the call does not complete the scope's job.
        val callJob: JobSupport = JobImpl(j.executionJob as ExecutionJob)
        val callContext = coroutineContext + callJob + callContextTag
        // Links the call job to the caller's job, if there is one
        val callerJob = kotlin.coroutines.coroutineContext[MultiTypeHandler.TAG_NONE] as Job?
        if (callerJob != null) {
            // invokeOnCompletion is called with onCancelling and invokeImmediately set, so the
            // call job reacts when the caller begins cancelling, even if the caller is already
            // cancelled.
            val handle = callerJob.invokeOnCompletion(true, CompletionCallback(callJob, 7.toByte()), true)
            callJob.onCompletion(CompletionCallback(handle, 6.toByte()))
        }
        val deferred = startAsync(
            callContext + CallContextElement(callContext),
            block = SuspendBlock(this, j, null, 10.toByte()),
        )
        // Suspends until the async block finishes and returns its result.
        return deferred.awaitResult()
    }

    companion object {
        /**
         * The lookup uses the field name "closed", so renaming that field breaks the class as soon
         * as it loads.
         */
        @JvmField
        val CLOSED_OFFSET: Long =
            UnsafeAccess.unsafe.objectFieldOffset(AutoCloseableScope::class.java.getDeclaredField("closed"))
    }
}
