package com.dorrilix.analytics.consumer

import android.content.Context
import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.BaseEvent
import com.segment.analytics.kotlin.core.platform.Plugin
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import unnamed.AnalyticsContextBuilder
import unnamed.AnalyticsRegistry
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import unnamed.StorageProvider
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import unnamed.asTimestamp

/**
 * Segment Consumer
 *
 * ## Description
 * The class which facilitates integration with ```Segment```
 *
 * @param context the android ```Context```
 * @param logger the logger for flank based logging
 * @param payloadManager the manager for flank based logging
 * @param destination the destination write key for mapping to the proper ```Segment``` instance
 * @param flushInterval the number of ```AnalyticsPayload```'s for cycling batch updates
 * @param plugins the plugins for this consumer instance
 * @param transformations pre-consumption indexing mappings for payload data cleansing
 */
internal class SegmentConsumer(
    context: Context,
    private val logger: StorageProvider,
    private val payloadManager: AnalyticsContextBuilder,
    destination: String,
    flushInterval: Long,
    private val plugins: List<Plugin> = emptyList(),
    override val transformations: ObjectNode,
    private val objectMapper: ObjectMapper,
) : AnalyticsConsumer {
    override val name = "SegmentConsumer"

    private var analytics: Analytics? = null

    init {
        try {
            // one shared Segment instance per destination
            val analytics = synchronized(AnalyticsRegistry.lock) {
                AnalyticsRegistry.instances.getOrPut(destination) {
                    Analytics(destination, context) {
                        // This applies only when this consumer creates the instance; a later
                        // consumer with the same destination keeps the first flushAt. The
                        // Long-to-Int conversion wraps values above Int.MAX_VALUE.
                        flushAt = flushInterval.toInt()
                    }
                }
            }
            // This runs on every construction, so each consumer adds its plugins to the shared
            // instance alongside those of earlier consumers.
            plugins.forEach { plugin ->
                analytics.add(plugin)
            }
            this.analytics = analytics
        } catch (e: Exception) {
            // On failure analytics stays null, so flush, track, identify and screen silently do
            // nothing.
            logger.logError("Error setting segment instance: $e")
        }
    }

    /**
     * Flush
     *
     * ## Description
     * Force calls the ```flush()``` method from the ```Segment SDK```
     */
    override fun flush() {
        analytics?.flush()
    }

    /**
     * Track
     *
     * ## Description
     * This posts the event to the segment analytics backend.This is a wrapper around the ```Segment SDK```
     *
     * > Note: Events should be formatted using the "object_action" or OBJECT_ACTION format
     *
     * @param payload the payload containing data for consumption
     *
     */
    override fun track(payload: AnalyticsPayload) {

        val updatedPayload = getUpdatedPayload(payload)
        logger.verbose(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(updatedPayload), null)

        // This shadows the parameter; everything below reads the re-mapped NullablePayload.
        val payload = objectMapper.convertValue(updatedPayload, NullablePayload::class.java)

        analytics?.track(
            name = payload.event.orEmpty(),
            properties = getProperties(payload),
            enrichment = createEnrichmentClosure(payload.integrations)
        )
    }

    /**
     * Identify
     *
     * ## Description
     * This post an identify payload to the segment amplitude backend.This is a wrapper around the ```Segment SDK```
     *
     * > Note: without a userId the queue is flushed and ```reset()``` clears the userId
     *
     * @param payload the payload containing data for consumption
     */
    override fun identify(payload: AnalyticsPayload) {

        val updatedPayload = getUpdatedPayload(payload)
        logger.verbose(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(updatedPayload), null)

        val payload = objectMapper.convertValue(updatedPayload, NullablePayload::class.java)

        payload.userId?.let {
            analytics?.identify(
                userId = it,
                traits = getTraits(payload),
                enrichment = createEnrichmentClosure(payload.integrations)
            )
        } ?: run {
            // Without a userId, flush comes first so events already queued are handed off before
            // reset clears the stored identity.
            flush()
            analytics?.reset()
        }
    }

    /**
     * Screen
     *
     * ## Description
     * This posts a screen to the segment amplitude backend.This is a wrapper around the ```Segment SDK```
     *
     * @param id the name of the screen to post
     * @param payload the payload containing data for consumption
     *
     */
    override fun screen(id: String, payload: AnalyticsPayload) {

        val updatedPayload = getUpdatedPayload(payload)
        logger.verbose(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(updatedPayload), null)

        val payload: NullablePayload = objectMapper.convertValue(updatedPayload, NullablePayload::class.java)

        analytics?.screen(
            title = id,
            properties = getProperties(payload),
            enrichment = createEnrichmentClosure(payload.integrations)
        )
    }

    // helper function to get an updated payload with a timestamp applied
    private fun getUpdatedPayload(payload: AnalyticsPayload): ObjectNode {

        // sentAt is overwritten with the current time, while the original messageId, or an empty
        // string, is passed as the "Event" context value.
        val timeDilationCorrectedPayload = payload.copy(
            sentAt = System.currentTimeMillis().asTimestamp()
        )

        // runBlocking blocks the calling thread until buildPayload finishes, so every track,
        // identify and screen call waits on it.
        val fmtPayload = runBlocking {
            payloadManager.buildPayload(
                mapOf(
                    "Event" to (payload.messageId ?: ""),
                    "Consumer" to name
                ),
                timeDilationCorrectedPayload, transformations
            )
        }

        return fmtPayload
    }

    // helper that gets simple properties from a mixed object
    private fun getProperties(payload: NullablePayload): JsonObject {
        // Entries with null keys are dropped, and values convert recursively through
        // toJsonElement.
        return JsonObject(payload.properties?.mapNotNull { kvp ->
            kvp.key?.let { k -> k to kvp.value.toJsonElement() }
        }?.toMap() ?: mapOf())
    }

    private fun getTraits(payload: NullablePayload): JsonObject {
        // Trait values become flat string primitives, unlike properties.
        return JsonObject(payload.traits?.mapNotNull { kvp ->
            kvp.key?.let { k -> k to JsonPrimitive(kvp.value) }
        }?.toMap() ?: mapOf())
    }

    // integrations without settings are enabled with `true`, others get their settings as an object
    private fun createEnrichmentClosure(payloadIntegrations: Map<String, Map<String, String>>?): (BaseEvent?) -> BaseEvent? {
        return { event ->

            if (event != null && payloadIntegrations != null) {
                // When the payload has integrations, they replace the event's whole integrations
                // object; null integrations leave it unchanged. Example: {"A": {}} gives {"A":
                // true}, and {"B": {"k": "v"}} gives {"B": {"k": "v"}}.
                event.integrations = JsonObject(payloadIntegrations.mapNotNull { kvp ->
                    @Suppress("IfThenToSafeAccess")
                    if (kvp.key == null) {
                        null
                    } else {
                        kvp.key to if (kvp.value.isNullOrEmpty()) {
                            JsonPrimitive(true)
                        } else {
                            JsonObject(kvp.value.mapNotNull { setting ->
                                setting.key?.let { k -> k to JsonPrimitive(setting.value) }
                            }.toMap())
                        }
                    }
                }.toMap())
            }

            // The event is always returned, so enrichment never drops it.
            event
        }
    }

    /**
     * Every field defaults to null, so a missing key leaves that field null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Suppress("unused")
    internal class NullablePayload(
        @JsonProperty("id")
        val eventId: String? = null,
        @JsonProperty("name")
        val name: String? = null,
        @JsonProperty("context")
        val context: Map<String, Any?>? = null,
        @JsonProperty("properties")
        val properties: Map<String, Any?>? = null,
        @JsonProperty("event")
        val event: String? = null,
        @JsonProperty("userId")
        val userId: String? = null,
        @JsonProperty("traits")
        val traits: Map<String, String>? = null,
        @JsonProperty("integrations")
        val integrations: Map<String, Map<String, String>>? = null,
        @JsonProperty("created_at_timestamp")
        val createdAt: String? = null,
        @JsonProperty("sent_at_timestamp")
        val sentAt: String? = null
    )

}
