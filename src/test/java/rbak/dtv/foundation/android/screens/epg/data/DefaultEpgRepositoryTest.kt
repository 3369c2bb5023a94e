/*
 * Checks that the guide repository moves a channel's "on now" programme forward while its channel
 * flow is still being collected. Every collaborator is replaced with a minimal fake. One EPG
 * screen yields one channel, and every collection fetch returns two programmes that meet eight
 * seconds after the test starts. The collector runs on its own test scheduler, so it moves only
 * when the test drives that scheduler. First `fetch` runs, and the first emission is polled for.
 * Then the test waits in real time past the boundary and advances virtual time by a minute.
 */
package rbak.dtv.foundation.android.screens.epg.data

import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestCoroutineScheduler
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.interfaces.BrandConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.models.shared.ScreenData
import unnamed.AgeBand
import unnamed.AgeBandRepository
import unnamed.ApiClientModel
import unnamed.ApiFetcher
import unnamed.CollectionModel
import unnamed.ConfigHolder
import unnamed.ConfigResponseModel
import unnamed.ConfigurationRepository
import unnamed.DataFetcherFactory
import unnamed.DispatcherProvider
import unnamed.ProductModel
import unnamed.RevalidationReason
import unnamed.ScreenType
import unnamed.Territory
import unnamed.TerritoryRepository

/** The guide's repository: what it tells the guide of each channel's programme on now. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class DefaultEpgRepositoryTest {
    /**
     * Builds an interface instance by reflection. Each call is answered by method name alone;
     * arguments and return types are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** The guide stays open while the programme on now ends: within a minute the next one is on now. */
    @Test
    fun theProgrammeOnNowMovesOnWhileTheGuideStaysOpen() = runBlocking {
        // Both programmes are based on the real clock. This is why the test later has to wait out
        // these eight seconds in wall-clock time.
        val boundary = ZonedDateTime.now(systemZoneId).plusSeconds(8)
        val programmes = listOf(
            ProductModel(id = "ending", startTime = boundary.minusMinutes(30), endTime = boundary),
            ProductModel(id = "next", startTime = boundary, endTime = boundary.plusMinutes(30)),
        )
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val model = APIClientModel("ns", "tv", "tv", "en", "tv", "http://localhost/", "http://localhost/", "GB", "", "1")
        // The factory throws if it is ever called. The programme ids the test asserts come only
        // from the fetcher below.
        val services = ConfigHolder<APIClientModel, GuideService>(DispatcherProvider(), "EpgRepository") { error("no guide service") }
        services.pendingConfig = model
        val repository = DefaultEpgRepository(
            context, services, ApiClientModel(model),
            fake<ScreenDataInterface> {
                // Only `getScreenDataList` is singled out. Every other method answers with the
                // same one-channel list, which yields the single channel `single()` expects.
                when (it) {
                    "getScreenDataList" -> MutableStateFlow(listOf(ScreenData(id = "epg", type = ScreenType.EPG, iconKey = null)))
                    else -> listOf(ProductModel(id = "rally-one", title = "Rally One"))
                }
            },
            fake<BrandSwitcherInterface> { fake<BrandTypeInterface> { fake<BrandInterface> { fake<BrandConfigInterface> { false } } } },
            object : ApiFetcher {
                // Every collection id and territory gets the same two programmes, so any schedule
                // request sees the same boundary.
                override suspend fun fetchWithRetry(collectionId: String, model: APIClientModel?, territory: Territory?, retry: Boolean) =
                    CollectionModel(id = collectionId, items = programmes)
            },
            object : ConfigurationRepository {
                override val configFlow: Flow<ConfigResponseModel> = emptyFlow()
                // The configuration fetch throws. Its flow ends without emitting.
                override suspend fun fetchConfig(): ConfigResponseModel = error("no configuration")
                override suspend fun observeConfig() = Unit
            },
            object : LowEndDeviceInterface {
                override val isLowEndDevice = false
                override val lowEndReason = ""
            },
            DataFetcherFactory(context, Json),
            object : TerritoryRepository {
                override val territoryStateFlow = MutableStateFlow(Territory("GB", "en"))
                override val territoryEventsFlow: Flow<Pair<Territory, Territory>> = emptyFlow()
                override fun requestRevalidation(reason: RevalidationReason) = Unit
                override suspend fun awaitConfirmedTerritory() = Unit
            },
            object : AgeBandRepository {
                // There are no age bands and no restriction or passcode, so no programme is held
                // back.
                override suspend fun loadContentBands(): List<AgeBand> = emptyList()
                override val restrictionFlow: Flow<AgeBand?> = flowOf(null)
                override val pinExistsFlow: Flow<Boolean> = flowOf(false)
                override suspend fun ensureBandStored(band: String?) = Unit
                override suspend fun storeBand(band: String?) = Unit
            },
        )

        // The guide screen watches the channels on a clock of its own, one minute at a time.
        val clock = TestCoroutineScheduler()
        var onNow: String? = null
        // A `StandardTestDispatcher` runs queued work only when `clock` is run or advanced. This
        // lets the test decide when the screen's minute ticks happen.
        val guide = CoroutineScope(StandardTestDispatcher(clock)).launch {
            // `single()` fails the test if the flow ever emits a channel count other than one.
            repository.channelModelList.collect { onNow = it.single().liveProgram?.id }
        }
        repository.fetch()
        // Polls for up to 100 × 50 ms = 5 s, running the collector's due tasks each round, until
        // the first emission arrives after `fetch`.
        repeat(100) { if (onNow == null) { Thread.sleep(50); clock.runCurrent() } }
        assertEquals("ending", onNow)

        // Virtual time does not move `ZonedDateTime.now`, so the real clock must pass the boundary
        // before a tick can find "next" on now.
        while (!ZonedDateTime.now(systemZoneId).isAfter(boundary)) Thread.sleep(100)
        // 61 s of virtual time covers one full minute tick, with a second to spare.
        clock.advanceTimeBy(61_000)
        assertEquals("next", onNow)
        // Cancelling stops the collection, which otherwise would never end.
        guide.cancel()
    }
}
