/*
 * Subscribes to a named topic through a gRPC client built from the given credentials, returning
 * either a subscription that wraps a message flow or an error response. The companion builds
 * protobuf subscribe requests with optional resume positions.
 */
package unnamed

import java.util.concurrent.CancellationException
import software.veldatra.kotlin.sdk.responses.topic.TopicSubscribeResponse

public class TopicSubscriber(credentialProvider: CredentialSource, configuration: TopicClientConfig) : BaseTopicClient() {

    /**
     * Created once per subscriber and released through close.
     */
    public val client: GrpcClient = GrpcClient(credentialProvider)

    override fun close() {
        this.client.close()
    }

    /**
     * Returns Any, either a TopicSubscription or a TopicSubscribeResponse.Error; a blank cache
     * name such as "  " becomes an error response rather than a thrown exception.
     */
    public suspend fun subscribe(cacheName: String, topicName: String): Any {
        val result = runCatching {
            if (cacheName.isBlank()) {
                throw IllegalArgumentException("Non-empty cache name is required")
            }
            LambdaFlow(SubscriptionBlock(cacheName, this@TopicSubscriber, topicName, null), 14) as MessageFlow
        }
        val error = result.exceptionOrNull()
        return if (error == null) {
            TopicSubscription(result.getOrThrow())
        } else {
            // Cancellation is rethrown so coroutine cancellation keeps propagating instead of
            // turning into an error response.
            if (error is CancellationException) {
                throw error
            }
            TopicSubscribeResponse.Error(error.mapAndLogError(null))
        }
    }

    public companion object {
        @JvmField
        public val DEFAULT_VERSION: Int = 0

        @JvmStatic
        public fun buildSubscribeRequest(
            cacheName: String,
            topicName: String,
            resumeAtSequenceNumber: Long?,
            resumeAtVersion: Long?,
        ): SubscribeRequest {
            val builder = SubscribeRequest.newBuilder()
            builder.setCacheName(cacheName)
            builder.setTopicName(topicName)
            // A null resume value leaves that field unset, so the built request keeps the
            // builder's default for it.
            if (resumeAtSequenceNumber != null) {
                builder.setResumeAtSequenceNumber(resumeAtSequenceNumber)
            }
            if (resumeAtVersion != null) {
                builder.setResumeAtVersion(resumeAtVersion)
            }
            return builder.build()
        }
    }
}
