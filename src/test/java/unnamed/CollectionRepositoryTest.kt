/*
 * Checks that SeedingRepository builds the collection path from the territory repository rather
 * than from the client settings, and parses the reply into a collection. A local HttpServer
 * records every request path and answers each one with the same upsell collection. The settings
 * say US, while the territory flow holds GB with language de, and the expected path carries de/GB.
 */
package unnamed

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CollectionRepositoryTest {

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    @After
    fun tearDown() = server.stop(0)

    @Test
    fun collectionIsLoadedForTheCurrentTerritory() = runBlocking {
        val paths = mutableListOf<String>()
        // The root context matches every path, so a wrong URL still gets a reply and shows up in
        // paths instead of failing the connection.
        server.createContext("/") { exchange ->
            paths += exchange.requestURI.path
            val body = """{"id": "channels", "label": "Channels", "type": "upsell", "cards": []}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val settings = APIClientModel(
            "rbtv", "android", "android", "en", "phone", "http://127.0.0.1:${server.address.port}/",
            "", "US", "", "1.0",
        )
        // Only territoryStateFlow carries a value; the events flow is empty and the other members
        // do nothing.
        val territories = object : TerritoryRepository {
            override val territoryStateFlow: StateFlow<Territory> = MutableStateFlow(Territory("GB", "de"))
            override val territoryEventsFlow: Flow<Pair<Territory, Territory>> = emptyFlow()
            override fun requestRevalidation(reason: RevalidationReason) = Unit
            override suspend fun awaitConfirmedTerritory() = Unit
        }
        val repository = SeedingRepository(
            RetrofitApi(OkHttpClient(), Json { ignoreUnknownKeys = true }),
            DispatcherProvider(),
            ApiClientModel(settings),
            territories,
        )

        val collection = repository.fetchWithRetry("channels")

        // Exactly one recorded path shows that the first attempt succeeded and no retry was made.
        assertEquals(listOf("/collections/v5.3/rbtv/de/GB/channels"), paths)
        assertEquals("Channels", collection?.label)
        assertEquals(CollectionType.UPSELL, collection?.type)
    }
}
