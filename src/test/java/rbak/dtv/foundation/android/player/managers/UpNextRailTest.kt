/*
 * Starts ApiStandIn before each test and stops it after, so each test has its own server. The test
 * builds a VideoApiClient over Retrofit and OkHttp with a rallytv playout model, then calls
 * fetchRails twice. A known product's rail must lead with a specific episode, and an unknown
 * product must yield an ErrorResponse instead of throwing.
 */
package rbak.dtv.foundation.android.player.managers

import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.ApiStandIn
import unnamed.ErrorResponse
import unnamed.PlayoutServiceModel
import unnamed.ResponseSuccess
import unnamed.RetrofitApi
import unnamed.VideoApiClient

/**
 * The rail Up Next plays from when the player was opened from no collection (PlayerUpNextProvider.loadUpNext with no
 * collection id): the product's own up-next collection, fetched by the program's video client from the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UpNextRailTest {
    private lateinit var server: ApiStandIn

    @Before
    fun start() {
        server = ApiStandIn.start(0).useAsProxy()
    }

    @After
    fun stop() = server.stop()

    @Test
    fun theDefaultUpNextRailIsTheProductsOwnUpNextCollection() = runBlocking {
        // ignoreUnknownKeys skips fields the models lack, explicitNulls = false lets missing
        // nullable fields decode as null, and coerceInputValues replaces nulls or unknown enum
        // values with property defaults.
        val json = kotlinx.serialization.json.Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true }
        val videos = VideoApiClient(PlayoutServiceModel(baseUrl = "https://tv-api.example/", hlsBaseUrl = "https://tv-api.example/hls/",
            countryCode = "AT", locale = "en", namespace = "rallytv", platformId = "android", deviceCategory = "mobile"),
            RetrofitApi(OkHttpClient(), json), null)

        val rail = videos.fetchRails("episode-stage-notes-sweden", null)
        // The cast throws if the response is not a ResponseSuccess, and items!! throws if the rail
        // has no item list, so either case fails the test.
        assertEquals("episode-stage-notes-portugal", (rail as ResponseSuccess).data.items!!.first().id)
        assertTrue(videos.fetchRails("no-such-product", null) is ErrorResponse)
    }
}
