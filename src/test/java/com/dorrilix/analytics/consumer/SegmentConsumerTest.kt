/*
 * Checks that a payload given to SegmentConsumer reaches the Segment analytics pipeline with the
 * consumer's transformations applied and its integrations map converted. The consumer is built on
 * real logger, preferences, session and device-info helpers, with a recording enrichment plugin
 * added to Segment. The pipeline delivers events off the test thread, so the test polls the
 * plugin's list before asserting.
 */
package com.dorrilix.analytics.consumer

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.TrackEvent
import com.segment.analytics.kotlin.core.platform.EventPlugin
import com.segment.analytics.kotlin.core.platform.Plugin
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AnalyticsContextBuilder
import unnamed.AnalyticsLogger
import unnamed.AnalyticsPreferences
import unnamed.DeviceInfoCollector2
import unnamed.LogLevel
import unnamed.SessionTracker

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SegmentConsumerTest {

    /**
     * Records every track event it sees and hands it on unchanged; the copy-on-write list lets the
     * test thread read while the pipeline's thread adds.
     */
    private class RecordingPlugin : EventPlugin {
        override val type = Plugin.Type.Enrichment
        override lateinit var analytics: Analytics
        val tracked = CopyOnWriteArrayList<TrackEvent>()

        override fun track(payload: TrackEvent) = payload.also { tracked.add(it) }
    }

    @Test
    fun trackedPayloadReachesSegmentWithTheConsumersTransformationsApplied() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val mapper = ObjectMapper()
        val logger = AnalyticsLogger(LogLevel.NONE)
        val preferences = AnalyticsPreferences(context, logger)
        val builder = AnalyticsContextBuilder(
            context, logger, mapper, SessionTracker(preferences), DeviceInfoCollector2(context, preferences),
        )
        // The transformation JSON merges a player property into the event's properties, as the
        // assert on player shows.
        val transformations = mapper.readTree("""{"properties": {"player": "media3"}}""") as ObjectNode
        val plugin = RecordingPlugin()
        val consumer = SegmentConsumer(context, logger, builder, "test-write-key", 1, listOf(plugin), transformations, mapper)

        consumer.track(
            AnalyticsPayload(
                messageId = "m-1",
                context = emptyMap(),
                properties = mapOf("video_id" to "v-42"),
                event = "video_play",
                userId = null,
                traits = emptyMap(),
                integrations = mapOf("Amplitude" to emptyMap(), "Braze" to mapOf("key" to "k")),
                createdAt = null,
                sentAt = null,
            )
        )

        val deadline = System.currentTimeMillis() + 20_000
        // Waits up to 20 s for the first event; single() then fails if no event or more than one
        // arrived.
        while (plugin.tracked.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val event = plugin.tracked.single()
        assertEquals("video_play", event.event)
        assertEquals(JsonPrimitive("v-42"), event.properties["video_id"])
        assertEquals(JsonPrimitive("media3"), event.properties["player"])
        // An integration with an empty settings map becomes true, while one with a non-empty map
        // is kept as a JSON object.
        assertEquals(
            buildJsonObject {
                put("Amplitude", JsonPrimitive(true))
                put("Braze", buildJsonObject { put("key", JsonPrimitive("k")) })
            },
            event.integrations,
        )
    }
}
