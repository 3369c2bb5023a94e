/*
 * Defines the topic publish error as an SdkException whose constructor passes null to the
 * superclass.
 */
package software.veldatra.kotlin.sdk.responses.topic

import software.veldatra.kotlin.sdk.exceptions.SdkException

public sealed interface TopicPublishResponse {
    /**
     * Topic publish error.
     */
    public class Error protected constructor() : SdkException(null)
}
