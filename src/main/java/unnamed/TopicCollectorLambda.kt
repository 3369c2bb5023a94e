/*
 * Builds the flow body that subscribes to a cache topic and keeps resubscribing. Each attempt
 * builds a request from the two sequence tokens and subscribes through the owner's stub. The
 * subscription is collected through a chain of collectors that share the awaiting flag and the
 * tokens with this loop. Failures before the first message are rethrown; later ones either emit an
 * error and stop or wait and retry.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive
import software.veldatra.kotlin.sdk.responses.topic.TopicMessage
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

internal fun TopicCollectorLambda(
    cacheName: String,
    owner: SuspendOwner,
    topicName: String,
): suspend FlowCollector<TopicMessage>.() -> Unit = {
    // Starting tokens - persist across retries for resumption
    val sequenceNumber = Ref.ObjectRef<Long>().apply { element = 0L }
    val sequencePage = Ref.ObjectRef<Long>().apply { element = 0L }

    // Stays true until the first message has been received:
    // errors before it are rethrown, later ones are emitted or retried
    val awaitingFirstMessage = Ref.BooleanRef().apply { element = true }

    val metadata = RequestMetadata()
    metadata.put(MetadataKeys.cache, cacheName)
    var retry = true

    // Subscribe with retry loop
    while (retry && coroutineContext.isActive) {
        // If collect returns normally, retry is still true, so the loop resubscribes at once with
        // no delay.
        try {
            val request =
                SuspendOwner
                    .buildSubscribeRequest(
                        cacheName,
                        topicName,
                        sequenceNumber.element,
                        sequencePage.element,
                    )

            val subscription = owner.stubManager.stub.subscribe(request, metadata)
            val startHandler = SubscriptionStartHandler(awaitingFirstMessage, topicName, cacheName, null)
            val itemCollector = SubscriptionItemCollector(awaitingFirstMessage, this, sequenceNumber, sequencePage)
            subscription.collect(
                InterceptingCollector(
                    ItemMappingCollector(itemCollector, owner),
                    startHandler,
                ),
            )
        } catch (e: Exception) {
            // Cancellation is rethrown untouched so the loop ends along with its coroutine.
            if (e is CancellationException) {
                throw e
            }
            // The same metadata, holding the cache name, serves both the request and the error
            // conversion.
            val sdkException = SdkExceptionMapper.convert(e, metadata)
            if (awaitingFirstMessage.element) {
                throw sdkException
            }
            // Any code other than the two access errors waits five seconds and then resubscribes
            // with the current token values.
            when (sdkException.a) {
                SdkErrorCode.PERMISSION_ERROR,
                SdkErrorCode.AUTHENTICATION_ERROR,
                -> {
                    // Access errors are not retried
                    emit(TopicMessage.Error(sdkException))
                    retry = false
                }

                else -> delay(5000L)
            }
        }
    }
}
