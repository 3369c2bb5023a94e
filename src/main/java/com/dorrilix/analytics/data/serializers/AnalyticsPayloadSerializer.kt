/*
 * Turns an AnalyticsPayload into one JSON object for Jackson: serialize opens the object, writes
 * nine fields in a fixed order under the key names held in the private constants, and then closes
 * it. Text fields go out through writeStringField, while context, properties, traits and
 * integrations are handed back to the generator with writeObject, which serializes each by its own
 * type.
 */
package com.dorrilix.analytics.data.serializers

import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

/**
 * These strings are the JSON keys of the output, so renaming one changes what readers of the
 * payload receive.
 */
private const val FIELD_NAME_MESSAGE_ID = "message_id"
private const val FIELD_NAME_CONTEXT = "context"
private const val FIELD_NAME_PROPERTIES = "properties"
private const val FIELD_NAME_EVENT = "event"
private const val FIELD_NAME_USER_ID = "userId"
private const val FIELD_NAME_TRAITS = "traits"
private const val FIELD_NAME_INTEGRATIONS = "integrations"
private const val FIELD_NAME_CREATED_AT = "created_at_timestamp"
private const val FIELD_NAME_SENT_AT = "sent_at_timestamp"

internal class AnalyticsPayloadSerializer :
    StdSerializer<AnalyticsPayload>(AnalyticsPayload::class.java) {

    override fun serialize(
        value: AnalyticsPayload,
        jsonGenerator: JsonGenerator,
        serializerProvider: SerializerProvider
    ) {
        // The start and end calls must pair up around every field write, or the object is left
        // unbalanced.
        jsonGenerator.writeStartObject()
        jsonGenerator.writeStringField(FIELD_NAME_MESSAGE_ID, value.messageId)
        // Nested values need the key written first and then writeObject, since they are not plain
        // strings.
        jsonGenerator.writeFieldName(FIELD_NAME_CONTEXT)
        jsonGenerator.writeObject(value.context)
        jsonGenerator.writeFieldName(FIELD_NAME_PROPERTIES)
        jsonGenerator.writeObject(value.properties)
        jsonGenerator.writeStringField(FIELD_NAME_EVENT, value.event)
        jsonGenerator.writeStringField(FIELD_NAME_USER_ID, value.userId)
        jsonGenerator.writeFieldName(FIELD_NAME_TRAITS)
        jsonGenerator.writeObject(value.traits)
        jsonGenerator.writeFieldName(FIELD_NAME_INTEGRATIONS)
        jsonGenerator.writeObject(value.integrations)
        jsonGenerator.writeStringField(FIELD_NAME_CREATED_AT, value.createdAt)
        jsonGenerator.writeStringField(FIELD_NAME_SENT_AT, value.sentAt)
        jsonGenerator.writeEndObject()
    }
}
