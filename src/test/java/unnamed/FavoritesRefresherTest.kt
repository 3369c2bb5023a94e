package unnamed

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.dtv.api.android.impl.FavoritesService
import rbak.dtv.api.android.impl.work.FavoriteSyncWorker

/**
 * The favorites manager (component case 129) against the API stand-in: a refresh takes the user's favorites from the
 * actions service, and an add or a removal is kept on the device and sent by the favorite sync worker.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoritesRefresherTest {
    @get:Rule
    val standIn = StandInServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = resetWorkManager()

    /** WorkManager keeps its instance in statics (an earlier test's, with its worker factory): this test starts its own. */
    private fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun favoritesAreRefreshedAddedAndRemovedThroughTheActionsService() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val retrofitApi = signedInRetrofit(account, standInJson)
        val environmentManager = ConfigModule.provideEnvironmentManager(context)
        val configRepository = ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, environmentManager, DataFetcherFactory(context, standInJson)) as ConfigRepository
        val keyValueStore = DataStoreApi(context, standInJson)
        // The worker factory as the component's: the worker gets the same account, service and local store.
        val workers = object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                FavoriteSyncWorker(appContext, workerParameters, configRepository, account, retrofitApi, SyncEvents(), keyValueStore)
        }
        resetWorkManager()
        // Robolectric's process is the default one (WorkManager schedules no work in other processes).
        WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(workers)
            .setDefaultProcessName(Application.getProcessName()).build())
        val foreground = object : AppLifecycleApi {
            override val lifecycleState: StateFlow<AppLifecycleState> = MutableStateFlow(AppLifecycleState.BACKGROUNDED)
        }
        val favorites = FavoritesRefresher(context, FavoritesStore(keyValueStore), configRepository, account, retrofitApi,
            DateTimeProvider(), foreground, DispatcherProvider())

        val config = configRepository.fetchConfig()
        val service = retrofitApi.forBaseUrl(config.actionsServiceUrl!!).create(FavoritesService::class.java)
        val userId = account.profile.value!!.userId
        suspend fun onService() = service.getFavorites(ApiVersion.V3.value(), config.namespace, userId).favorites.map { it.productId }
        suspend fun until(what: String, check: suspend () -> Boolean) {
            // WorkManager hands work on through the main looper.
            withTimeoutOrNull(20_000L) { while (!check()) { shadowOf(Looper.getMainLooper()).idle(); delay(50) } } ?: fail("no $what")
        }

        service.addFavorite(ApiVersion.V3.value(), config.namespace, userId, "film-night-stage")
        favorites.refreshFavorites()
        until("refreshed list") { favorites.favoritesFlow.value == listOf("film-night-stage") }

        // Newest first, on the device at once and on the service once the worker sent it.
        favorites.addFavorite("film-ice-and-gravel")
        until("local add") { favorites.favoritesFlow.value == listOf("film-ice-and-gravel", "film-night-stage") }
        until("synced add") { "film-ice-and-gravel" in onService() }

        favorites.removeFavorite("film-night-stage")
        until("local removal") { favorites.favoritesFlow.value == listOf("film-ice-and-gravel") }
        until("synced removal") { onService() == listOf("film-ice-and-gravel") }
    }
}
