/*
 * Event payload model: reading maps these snake_case and camelCase JSON keys onto the fields and
 * skips unknown keys, while writing is handed to a custom serializer.
 */
package com.dorrilix.analytics.data.models

import com.dorrilix.analytics.data.serializers.AnalyticsPayloadSerializer
import com.fasterxml.jackson.databind.annotation.JsonSerialize
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(using = AnalyticsPayloadSerializer::class)
data class AnalyticsPayload(
    @JsonProperty("message_id") val messageId: String?,
    @JsonProperty("context") val context: Map<String, Any>,
    @JsonProperty("properties") val properties: Map<String, Any>,
    @JsonProperty("event") val event: String?,
    @JsonProperty("userId") val userId: String?,
    @JsonProperty("traits") val traits: Map<String, String>,
    @JsonProperty("integrations") val integrations: Map<String, Map<String, String>>,
    @JsonProperty("created_at_timestamp") val createdAt: String?,
    @JsonProperty("sent_at_timestamp") val sentAt: String?
)
