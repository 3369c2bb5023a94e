package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.impl.CodecService
import stubs.server.ApiStandIn

/**
 * The signed-in user's services as the component builds them (cases 19, 116, 120), configured as the
 * app setup configures them from the configuration, against the API stand-in: the parental-control
 * PIN record, deleting the continue-watching history, and the codec list the video capabilities read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserServicesTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = standInJson

    private fun configuration(retrofitApi: RetrofitApi): ConfigResponseModel = runBlocking {
        ConfigModule.provideConfigurationRepository(DispatcherProvider(), retrofitApi, ConfigModule.provideEnvironmentManager(context),
            DataFetcherFactory(context, json)).fetchConfig()
    }

    @Test
    fun thePinIsSavedCheckedAndRemovedInTheUsersRecord() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val retrofitApi = signedInRetrofit(account, json)
        val config = configuration(retrofitApi)
        // apply assigns config right after construction, so it is set before the first PIN call.
        val pins = ContentRestrictionPinRepository(retrofitApi, account).apply {
            this.config = RestrictionConfig(config.actionsServiceUrl!!, ApiVersion.V3.value(), config.namespace)
        }

        assertEquals("1234", pins.addOrUpdatePin(PinRequest("1234"))?.content?.pin)
        assertTrue(pins.comparePin(PinRequest("1234"))!!.pass)
        assertFalse(pins.comparePin(PinRequest("0000"))!!.pass)
        // Reading the stored record needs no PIN in the request.
        assertEquals("1234", pins.getPin(PinRequest(null))?.content?.pin)
        // A request without a PIN never reaches the service.
        assertNull(pins.addOrUpdatePin(PinRequest(null))?.content)

        // After removal the record has no content, and the old PIN no longer passes comparison.
        assertTrue(pins.removePin(PinRequest(null)))
        assertNull(pins.getPin(PinRequest(null))?.content)
        assertFalse(pins.comparePin(PinRequest("1234"))!!.pass)
    }

    @Test
    fun continueWatchingHistoryIsDeletedOnlyForASignedInUser() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val retrofitApi = signedInRetrofit(account, json)
        val config = configuration(retrofitApi)
        val history = HistoryDeleter(retrofitApi, account).apply {
            this.config = HistoryConfig(config.historyBaseUrl!!, ApiVersion.V3.value(), config.namespace)
        }
        assertTrue(history.deleteContinueWatchingHistory())

        account.signOut()
        // Waits up to 30 s for the account to report the sign-out before trying again.
        withTimeout(30_000L) { account.isLoggedIn.first { !it } }
        // The same deleter, unchanged, now returns false because the user is signed out.
        assertFalse(history.deleteContinueWatchingHistory())
    }

    @Test
    fun theCodecListComesFromTheServiceAndIsKept() = runBlocking<Unit> {
        val retrofitApi = RetrofitApi(OkHttpClient(), json)
        val codecs = CodecCacheRepository(
            ConfigHolder(DispatcherProvider(), "CodecRepository", ApiServiceLambda<CodecService>(retrofitApi, 5)),
            ConfigModule.provideEnvironmentManager(context),
            DataFetcherFactory(context, json),
        )
        val loaded = CodecLoader.load(codecs.codecCache, null)
        assertEquals(listOf("mp4a.40.2", "ac-3", "ec-3"), loaded?.audio)
        // Audio is a flat list of codec names, while video is a list of maps whose first entry
        // maps h264 to its codec names.
        assertEquals(listOf("avc"), loaded?.video?.first()?.get("h264"))

        // Fresh for a day: the second read is the kept list, even with the service gone.
        server.stop()
        assertEquals(loaded, CodecLoader.load(codecs.codecCache, null))
        standIn.server = ApiStandIn.start(0)
    }
}
