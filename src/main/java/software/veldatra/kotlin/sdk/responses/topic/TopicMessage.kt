/*
 * Wraps an SdkException as a topic message error that can also be used wherever a ContentItem is
 * expected.
 */
package software.veldatra.kotlin.sdk.responses.topic

import software.veldatra.kotlin.sdk.exceptions.SdkException

import unnamed.ContentItem

public sealed interface TopicMessage {
    /**
     * Topic message error.
     */
    public class Error(error: SdkException) : SdkException(error), ContentItem
}
