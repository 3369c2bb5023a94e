/*
 * Consumer configuration models, chosen by the JSON "type" property: "segment" reads a
 * SegmentConsumer and "http" reads an HttpConsumer. Each has an id, options of its own kind and a
 * raw JSON tree of transformations.
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes

/**
 * Under Jackson's default settings, a missing or unlisted type value makes deserialization fail.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type"
)
@JsonSubTypes(
    JsonSubTypes.Type(value = Consumer.SegmentConsumer::class, name = "segment"),
    JsonSubTypes.Type(value = Consumer.HttpConsumer::class, name = "http")
)
/**
 * Because it is sealed, a when over consumers covers exactly these two kinds.
 */
sealed interface Consumer {
    val id: String
    val options: Options
    /**
     * Stored as an ObjectNode tree, not parsed into typed fields.
     */
    val transformations: ObjectNode

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class SegmentConsumer(
        @JsonProperty("id") override val id: String,
        @JsonProperty("options") override val options: Options.Segment,
        @JsonProperty("transformations") override val transformations: ObjectNode,
    ) : Consumer

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class HttpConsumer(
        @JsonProperty("id") override val id: String,
        @JsonProperty("options") override val options: Options.Http,
        @JsonProperty("transformations") override val transformations: ObjectNode
    ) : Consumer
}
