package com.dorrilix.analytics.data.models

import com.dorrilix.analytics.data.serializers.AnalyticsPayloadSerializer
import unnamed.ix5
import unnamed.nu5
import unnamed.pw5

/**
 * JSON keys differ from the property names (messageId is "message_id"). The maps are non-null, so
 * an absent map must be passed as empty.
 */
@nu5(ignoreUnknown = true)
@ix5(using = AnalyticsPayloadSerializer::class)
data class AnalyticsPayload(
    @pw5("message_id") val messageId: String?,
    @pw5("context") val context: Map<String, Any>,
    @pw5("properties") val properties: Map<String, Any>,
    @pw5("event") val event: String?,
    @pw5("userId") val userId: String?,
    @pw5("traits") val traits: Map<String, String>,
    @pw5("integrations") val integrations: Map<String, Map<String, String>>,
    @pw5("created_at_timestamp") val createdAt: String?,
    @pw5("sent_at_timestamp") val sentAt: String?
)
