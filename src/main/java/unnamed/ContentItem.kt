package unnamed

import software.veldatra.kotlin.sdk.responses.topic.TopicMessage

/** The topic client's message type under its other name ([TextContent] is its text message). */
typealias ContentItem = TopicMessage
