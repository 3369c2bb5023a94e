/*
 * Builds a call from the source and suspends until the continuation given to the enqueued
 * ContinuationCallback is resumed. Cancelling the coroutine cancels the call. The block then runs
 * on the response's subscription data inside use, which closes the response afterward.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Network client that executes requests through a [CallFactory].
 */
@JvmInline
value class CallFactoryNetworkClient(
    val callFactory: CallFactory,
) {
    suspend fun <T> execute(source: RequestSource, block: suspend (SubscriptionData) -> T): T {
        val call = callFactory.newCall(source.build())

        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(ContinuationCallback(continuation))
        }.use { response ->
            block(response.toSubscriptionData())
        }
    }
}
