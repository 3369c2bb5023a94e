/*
 * Sets up the Android application process: it reads its injected collaborators in onCreate to
 * plant debug logging, register the lifecycle observer, start config and territory refreshers,
 * start Chromecast on phones and tablets, and schedule module tracking. It also supplies the image
 * loader and the WorkManager configuration. Its own IO scope runs two login-driven tasks: a
 * delayed one-shot capability broadcast and a standing collector that schedules credential
 * refresh. The first locale is recorded at startup, and a later configuration change to a
 * different locale ends the process.
 */
package rbak.dtv.foundation.android.managers

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Process
import coil3.ImageLoader
import coil3.SingletonImageLoader
import com.braze.support.BrazeLogger
import com.dorrilix.player.chromecast.isMobileOrTablet
import dagger.Lazy
import java.util.Locale
import javax.inject.Inject
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import androidx.work.WorkManager
import rbak.account.worker.scheduleCredentialRefresh
import rbak.dtv.foundation.android.amazon.catalog.launcher.extensions.sendAmazonBroadcastCapabilities
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.core.DebugTree
import rbak.dtv.foundation.android.core.deviceDetails
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.player.chromecast.ChromecastWrapper
import rbak.dtv.foundation.android.recommendation.TvRecommendationsTerritoryRefresher
import timber.log.Timber
import unnamed.AccountManager
import unnamed.AccountManagerImpl
import unnamed.AnalyticsEventSink
import unnamed.AppConfigRefresher
import unnamed.AppConfigRefresherImpl
import unnamed.AppLifecycleApi
import unnamed.AppLifecycleObserver
import unnamed.AppWorkerFactory
import unnamed.DefaultValueProvider2
import unnamed.DeviceInfoProvider
import unnamed.ModuleTrackingScheduler
import androidx.work.Configuration as WorkConfiguration

/**
 * Wait before reading the login state once for the capability broadcast in onCreate, so that state
 * has time to settle after launch.
 */
private const val LOGIN_STATUS_CHECK_DELAY_MS = 3000L

open class ApplicationManager : Application(), SingletonImageLoader.Factory, WorkConfiguration.Provider {

    @Inject
    lateinit var chromecastWrapper: ChromecastWrapper

    @Inject
    lateinit var cacheManager: CacheInterface

    @Inject
    lateinit var analyticsInterface: AnalyticsEventSink

    @Inject
    lateinit var workerFactory: AppWorkerFactory

    @Inject
    lateinit var flagManager: DefaultValueProvider2

    @Inject
    lateinit var appConfigManager: AppConfigInterface

    @Inject
    lateinit var deviceInfoProvider: DeviceInfoProvider

    @Inject
    lateinit var moduleTrackingScheduler: ModuleTrackingScheduler

    @Inject
    lateinit var appConfigRefresher: AppConfigRefresher

    @Inject
    lateinit var tvRecommendationsTerritoryRefresher: TvRecommendationsTerritoryRefresher

    /**
     * Wrapped in Lazy so the loader is only built when Coil first asks for it through
     * newImageLoader.
     */
    @Inject
    lateinit var imageLoader: Lazy<ImageLoader>

    @Inject
    lateinit var accountManager: AccountManager

    @Inject
    lateinit var appLifecycleApi : AppLifecycleApi

    @Inject
    lateinit var appScope: AppScope

    /**
     * Owned by this class and separate from the injected scopes; it hosts the broadcast and
     * credential-refresh coroutines started in onCreate.
     */
    private val applicationScope = CoroutineScope(Dispatchers.IO + Job())

    /**
     * Stays null until a locale is recorded; while null, a configuration change only records the
     * locale and never ends the process.
     */
    private var lastKnownLocale: Locale? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Takes the first preferred locale, or null when the list is empty.
        val newLocale = newConfig.locales.takeIf { !it.isEmpty }?.get(0)
        // Example: recorded en_US, new de_DE, so the process is killed; if en_US arrives again,
        // nothing happens.
        if (lastKnownLocale != null && newLocale != lastKnownLocale) {
            Process.killProcess(Process.myPid())
        }
        lastKnownLocale = newLocale
    }

    /**
     * A new configuration is built on each read, always with the injected factory, so WorkManager
     * creates workers through it.
     */
    override val workManagerConfiguration: WorkConfiguration
        get() = WorkConfiguration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    override fun newImageLoader(context: Context): ImageLoader {
        return imageLoader.get()
    }

    override fun onCreate() {
        super.onCreate()
        // The debug tree carries device details into the log output and is planted only for debug
        // configs.
        if (appConfigManager.debug) {
            Timber.plant(DebugTree(deviceInfoProvider.deviceDetails()))
        }
        // The injected API must be the AppLifecycleObserver implementation, or this cast throws;
        // registering it on its own lifecycle owner lets it receive lifecycle events.
        val lifecycleObserver = appLifecycleApi as AppLifecycleObserver
        lifecycleObserver.lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // Start the refresh triggers only if none of them is still running
        val refresher = appConfigRefresher as AppConfigRefresherImpl
        // Checking for active jobs keeps a second onCreate from adding duplicate collectors that
        // would refresh twice per trigger.
        if (refresher.jobs.none { it.isActive }) {
            // Only true values pass, and the first one is dropped, so refresh runs on later
            // returns to the foreground, not the first; an error ends this collector quietly.
            val foregroundJob = (refresher.appLifecycleApi as AppLifecycleObserver).isForeground
                .filter { it }
                .drop(1)
                .onEach { refresher.refresh() }
                .catch { }
                .launchIn(refresher.scope)
            // The first signal value is skipped and nulls are ignored, so only later non-null
            // signals trigger a refresh.
            val signalJob = refresher.signalSource.signals
                .drop(1)
                .filterNotNull()
                .onEach { refresher.refresh() }
                .catch { }
                .launchIn(refresher.scope)
            // Storing both jobs is what lets the check above see them as active next time.
            refresher.jobs = listOf(foregroundJob, signalJob)
        }

        tvRecommendationsTerritoryRefresher.start()

        // Records the startup locale so onConfigurationChanged has something to compare against.
        lastKnownLocale = resources.configuration.locales.takeIf { !it.isEmpty }?.get(0)
        // Chromecast is initialised only on phones and tablets.
        if (deviceInfoProvider.isMobileOrTablet()) chromecastWrapper.init()
        // Scheduling runs in the scheduler's own scope, so onCreate does not wait for it.
        moduleTrackingScheduler.scope.launch {
            moduleTrackingScheduler.scheduleTracking()
        }
        Timber.d("Running on device: ${deviceInfoProvider.deviceType().name}")
        // Verbose Braze logging is turned on whether or not the debug flag is set.
        BrazeLogger.enableVerboseLogging()

        // Read once here, before the coroutine starts, and passed into the broadcast.
        val isAmazonTV = deviceInfoProvider.isAmazonTV()
        applicationScope.launch {
            delay(LOGIN_STATUS_CHECK_DELAY_MS.milliseconds)
            // The AccountManagerImpl cast is needed for isLoggedIn; first() takes only the state
            // at that moment, so later login changes do not resend the broadcast.
            val isLoggedIn = (accountManager as AccountManagerImpl).isLoggedIn.first()
            applicationContext.sendAmazonBroadcastCapabilities(isLoggedIn, isAmazonTV)
        }
        // The signed-in user's credentials are refreshed in the background until the user signs out.
        applicationScope.launch {
            (accountManager as AccountManagerImpl).isLoggedIn.collect { signedIn ->
                WorkManager.getInstance(applicationContext).scheduleCredentialRefresh(signedIn)
            }
        }
    }

    override fun onTerminate() {
        super.onTerminate()
        // Cancels every coroutine still running in applicationScope.
        applicationScope.cancel()
    }
}
