/*
 * Runs AnalyticsInitializer against a local JDK HttpServer that serves both its configuration and
 * its event endpoint. It then checks that one tracked event reaches the configured HTTP consumer
 * with the right header and merged properties. The config names a single http consumer whose URL
 * points back at the same server, so the fetch of /config decides where sendTrack posts. Requests
 * are handed from the server's handler thread to the test through a blocking queue.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsInitializerTest {

    /**
     * Port 0 lets the OS pick a free port, and server.address.port reads it back to build the base
     * URL.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun configuredHttpConsumerPostsTrackedEventsWithTheAppContext() = runBlocking {
        val base = "http://127.0.0.1:${server.address.port}"
        // Each entry pairs the X-Api-Key header (null if it is absent) with the raw request body.
        val received = LinkedBlockingQueue<Pair<String?, String>>()
        server.createContext("/config") { exchange ->
            val config = """
                {"consumers": [{"type": "http", "id": "main",
                                "options": {"url": "$base/events", "headers": {"X-Api-Key": "k-1"}},
                                "transformations": {"properties": {"source": "app"}}}],
                 "session": {"explicitMaxTTL": 1800000, "inactivityTimeout": 600000}}
            """.trimIndent().toByteArray()
            exchange.sendResponseHeaders(200, config.size.toLong())
            exchange.responseBody.use { it.write(config) }
        }
        server.createContext("/events") { exchange ->
            received.add(exchange.requestHeaders.getFirst("X-Api-Key") to exchange.requestBody.readBytes().decodeToString())
            // Status 204 with length -1 tells HttpServer that the response has no body.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()

        AnalyticsInitializer.initialize(
            context = ApplicationProvider.getApplicationContext<Application>(),
            analyticsURL = "$base/config",
            channelId = "rallytv",
            versionNumber = "100",
            httpClient = OkHttpClient(),
            defaultMap = mapOf("locale" to "en"),
            tagsList = ArrayList(),
            minLoggingLevel = LogLevel.NONE,
            externalLogger = null,
        )
        // initialize is expected to have fetched the config by the time it returns, so the state
        // is already Ready and the client can be used on the next line.
        assertEquals(InitState.Ready, AnalyticsInitializer.initStateHolder.value)

        AnalyticsClient.instance!!.sendTrack(mapOf("video_id" to "v-1"), "video_play")

        // poll waits up to ten seconds and returns null on timeout, which fails the test at the
        // !!.
        val (apiKey, body) = received.poll(10, TimeUnit.SECONDS)!!
        val json = ObjectMapper().readTree(body)
        assertEquals("k-1", apiKey)
        // event_name comes from sendTrack's name, locale from defaultMap, source from the
        // consumer's transformations, and the app name from channelId.
        assertEquals("video_play", json["properties"]["event_name"].asText())
        assertEquals("v-1", json["properties"]["video_id"].asText())
        assertEquals("en", json["properties"]["locale"].asText())
        assertEquals("app", json["properties"]["source"].asText())
        assertEquals("rallytv", json["context"]["app"]["name"].asText())
    }
}
