package unnamed

import software.veldatra.kotlin.sdk.responses.topic.TopicSubscribeResponse

/** The topic client's subscribe response under its other name. */
typealias SubscribeResult = TopicSubscribeResponse
