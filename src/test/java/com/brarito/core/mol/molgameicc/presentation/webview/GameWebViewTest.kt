/*
 * Covers the game web screen's view model in two ways: it loads the game configuration through a
 * Retrofit client, and it turns the game URL's placeholders into values. The first test sends real
 * OkHttp requests, which the ApiStandIn server answers as a proxy, and then polls the view model
 * until a URL appears. The second test calls buildFinalUrl directly with a configuration built by
 * hand. setUp clears the shared configuration and token stores so that neither test sees values
 * the other left.
 */
package com.brarito.core.mol.molgameicc.presentation.webview

import android.app.Application
import android.os.Looper
import androidx.compose.ui.unit.dp
import com.brarito.core.mol.data.remote.MOLApiService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import stubs.server.ApiStandIn
import unnamed.AppContextProvider
import unnamed.InitializeGameUseCase
import unnamed.MolGameConfigRepository
import unnamed.TokenStore
import unnamed.WebConfig
import unnamed.WebConfigStore
import unnamed.WebGameInfo
import unnamed.WebViewEvent

/**
 * The game's web screen: its view model loads the game configuration through the game's API client
 * and builds the game page's URL from it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameWebViewTest {
    private lateinit var server: ApiStandIn

    @Before
    fun setUp() {
        // Started before each test and stopped in tearDown, so each test gets its own server; the
        // base URLs the asserts expect come from this server.
        server = ApiStandIn.start(0).useAsProxy()
        WebConfigStore.config.value = null
        TokenStore.jwt.value = null
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Points at the game's test host; because the server answers these requests as a proxy, the
     * asserts compare against server.baseUrl().
     */
    private fun gameApi(): MOLApiService = Retrofit.Builder()
        .baseUrl("https://game-test.sports.example/")
        .client(OkHttpClient())
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(MOLApiService::class.java)

    @Test
    fun theGamePageLoadsFromTheGameConfiguration() {
        // What the host's game set-up (SIGamingManager.configure) gives the game.
        AppContextProvider.provide("stg", "1.0.0", "en", "WRCPredictor", false, false, 0.dp, 0.dp)
        val viewModel = WebViewViewModel(InitializeGameUseCase(MolGameConfigRepository(gameApi())))

        viewModel.handleEvent(WebViewEvent.Initialize)
        // The result arrives asynchronously, so the loop idles the main looper every 20 ms until
        // the URL is set. It gives up after 20 s, so a stuck request ends in a failed assert.
        val deadline = System.currentTimeMillis() + 20_000
        while (viewModel.uiState.value.url == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val state = viewModel.uiState.value
        assertEquals(server.baseUrl() + "pages/game", state.url)
        assertFalse(state.isLoading)
        assertEquals(server.baseUrl() + "game/", state.webConfig!!.baseURL)
        assertEquals("Rally Predictor", state.webConfig!!.gameConfig.title)
        assertEquals("android", state.webConfig!!.androidPlatform)
    }

    @Test
    fun placeholdersOfTheGameUrlAreFilledIn() {
        TokenStore.jwt.value = "token-1"
        val config = WebConfig("", true, 1, "ios", 2, "android", WebGameInfo("https://game.example/?t={{jwt}}&p={{PLATFORM}}&w={{WEBVIEW}}", "Predictor"))

        val viewModel = WebViewViewModel(InitializeGameUseCase(MolGameConfigRepository(gameApi())))

        // {{jwt}} takes the stored token, {{PLATFORM}} becomes android and {{WEBVIEW}} becomes
        // true.
        assertEquals("https://game.example/?t=token-1&p=android&w=true", viewModel.buildFinalUrl(config))
        TokenStore.jwt.value = null
        // With no token, the jwt placeholder becomes empty rather than staying in the URL.
        assertEquals("https://game.example/?t=&p=android&w=true", viewModel.buildFinalUrl(config))
    }
}
