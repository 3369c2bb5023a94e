/*
 * Runs a bookmark round trip against the server rule. It signs in, builds the configuration
 * repository and fetches the config, points a BookmarksRepository at that config's bookmark URLs,
 * and wires a BookmarkManager with a foregrounded lifecycle. The order matters: the manager is
 * used only after continue watching resolves to a non-null setting, and refreshBookmarks runs only
 * after polling shows the saved bookmark on the API. Clearing is then checked both on the
 * manager's state and on a fresh read.
 */
package rbak.dtv.foundation.android.managers

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Rule
import unnamed.StandInServer
import unnamed.standInJson
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.core.DeviceConfig
import unnamed.ApiVersion
import unnamed.AppLifecycleApi
import unnamed.AppLifecycleState
import unnamed.AppSettingsModule
import unnamed.Bookmark
import unnamed.BookmarkSocketCache
import unnamed.BookmarksApiClientModel
import unnamed.BookmarksRepository
import unnamed.ConfigModule
import unnamed.CoreModule
import unnamed.DispatcherProvider
import unnamed.MiscHelpersModule
import unnamed.signInToStandIn
import unnamed.signedInRetrofit

/**
 * Continue watching: a resume point saved over the bookmarks socket for the signed-in user is read back
 * through the bookmarks API (the configured bookmarks service of the API stand-in), and clearing
 * removes it there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BookmarkManagerTest {
    @get:Rule
    val standIn = StandInServer()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = standInJson

    @Test
    fun aSavedBookmarkIsReadBackAndClearedForTheSignedInUser() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val retrofitApi = signedInRetrofit(account, json)
        val configuration = ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, ConfigModule.provideEnvironmentManager(context), CoreModule.provideDataFetcherFactory(context, json),
        )
        val config = configuration.fetchConfig()
        val deviceConfig = DeviceConfig(MiscHelpersModule.provideDeviceInfoProvider(context))
        // As the app setup configures the bookmarks client from the configuration.
        val bookmarksApi = BookmarksRepository(retrofitApi, BookmarkSocketCache(OkHttpClient()), account).apply {
            // bookmarksBaseUrl is required, and the !! throws if the config lacks it, while a
            // missing socket URL becomes an empty string.
            this.config = BookmarksApiClientModel(
                config.bookmarksBaseUrl!!, config.bookmarksSocketUrl.orEmpty(), config.namespace, ApiVersion.V3.value(), deviceConfig.platformId,
            )
        }
        val appConfig = AppConfigManager(
            context,
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("bookmark-test-app-config") },
            AppSettingsModule.provideClientAppDataModel(),
            UuidManager(),
        )
        // The lifecycle is fixed at FOREGROUNDED, so the manager sees the app in the foreground
        // for the whole test.
        val foreground = object : AppLifecycleApi {
            override val lifecycleState = MutableStateFlow(AppLifecycleState.FOREGROUNDED)
        }
        val manager = BookmarkManager(bookmarksApi, account, appConfig, configuration, foreground, Dispatchers.IO)
        // Waits at most 20 s until the continue-watching setting resolves to a non-null value
        // before any bookmark work starts.
        withTimeout(20_000L) { manager.isContinueWatchingEnabled().first { it != null } }

        // Half of the 90-minute film, saved over the bookmarks socket as the player saves it.
        bookmarksApi.sendBookmark("film-ice-and-gravel", 2700, System.currentTimeMillis())
        // The socket save does not finish at once, so the API is polled every 50 ms for up to 20 s
        // until a bookmark appears; refreshing earlier could read an empty list.
        withTimeout(20_000L) {
            while (bookmarksApi.getAllBookmarks()?.bookmarks.isNullOrEmpty()) delay(50)
        }
        manager.refreshBookmarks()
        // 2700 s out of a 5400 s film gives the expected 50 percent in the third field.
        assertEquals(listOf(Bookmark("film-ice-and-gravel", 2700, 50)), manager.bookmarks.value)

        // clearBookmarks must report success, empty the manager's state and leave the API
        // returning no bookmarks.
        assertTrue(manager.clearBookmarks())
        assertEquals(emptyList<Bookmark>(), manager.bookmarks.value)
        assertEquals(emptyList<Bookmark>(), manager.getBookmarks())
    }
}
