package rbak.dtv.foundation.android.screens.epg

import androidx.lifecycle.SavedStateHandle
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import unnamed.ProductModel

// In Robolectric's sandbox: Dispatchers.Main looks for android.os.Build, which fails to load outside it and then stays
// broken for each Robolectric test after this one in the same JVM.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class EpgLiveEventsViewModelTest {
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    /** The TV guide's live events: one stop per event day, and a picked date scrolls to its day or the next one. */
    @Test
    fun liveEventsAreGroupedByDayAndAPickedDateScrollsToThatDayOrTheNext() = runTest {
        val noon = ZonedDateTime.now(systemZoneId).with(LocalTime.NOON)
        val events = listOf(
            ProductModel(id = "late", startTime = noon.plusDays(1).plusHours(2)),
            ProductModel(id = "early", startTime = noon.plusDays(1)),
            ProductModel(id = "later", startTime = noon.plusDays(3)),
        )
        val repository = object : EpgRepository {
            override val channelModelList: Flow<List<ChannelModel>?> = flowOf(null)
            override val liveEvents: Flow<List<ProductModel>?> = MutableStateFlow(events)
            override suspend fun fetch(): List<ChannelModel>? = null
            override fun setLiveUpdatesActive(active: Boolean) = Unit
            override suspend fun resolveAssetId(productId: String): String? = null
        }
        val viewModel = EpgLiveEventsViewModel(repository, SavedStateHandle())
        val collector = launch(UnconfinedTestDispatcher(testScheduler)) { viewModel.uiState.collect {} }

        val days = viewModel.uiState.value.days
        assertEquals(listOf(noon.plusDays(1).toLocalDate(), noon.plusDays(3).toLocalDate()), days.map { it.date })
        assertEquals(listOf("early", "late"), days.first().events.map { it.id })

        // A day without events (stored as that day's UTC midnight) scrolls to the next event day.
        val dayWithoutEvents = noon.plusDays(2).toLocalDate().atStartOfDay(ZoneOffset.UTC)
        viewModel.setSelectedDate(dayWithoutEvents.toInstant().toEpochMilli())
        assertEquals(1, viewModel.uiState.value.scrollToDayIndex)
        assertEquals(1, viewModel.uiState.value.scrollToDayVersion)
        collector.cancel()
    }
}
