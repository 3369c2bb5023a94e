/*
 * Wraps an SdkException as the topic subscribe error, which also implements SubscribeResult so it
 * can be returned as one.
 */
package software.veldatra.kotlin.sdk.responses.topic

import software.veldatra.kotlin.sdk.exceptions.SdkException

import unnamed.SubscribeResult

public sealed interface TopicSubscribeResponse {
    /**
     * Topic subscribe error.
     */
    public class Error(error: SdkException) : SdkException(error), SubscribeResult
}
