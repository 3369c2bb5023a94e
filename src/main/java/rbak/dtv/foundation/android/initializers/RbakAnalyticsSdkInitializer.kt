/*
 * Sets up the analytics SDK when this initializer is enabled. It uses the currently selected
 * brand's app name and locale, plus a config URL read from the cache. init stores the enable flag
 * and calls initialize only when the flag is true. initialize runs under a mutex and skips the
 * work if analytics already exists or the brand lacks support. The brand getters are re-read on
 * every access, so each call sees whichever brand is selected at that moment.
 */
package rbak.dtv.foundation.android.initializers

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient
import rbak.dtv.foundation.android.interfaces.BrandAnalyticsInterface
import rbak.dtv.foundation.android.interfaces.BrandConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import unnamed.AnalyticsCategory
import unnamed.AnalyticsInitializer
import unnamed.AnalyticsLogListener
import timber.log.Timber
import unnamed.LogLevel
import unnamed.SdkInitializer

class RbakAnalyticsSdkInitializer(
    private val appContext: Context,
    private val cacheInterface: CacheInterface,
    private val brandSwitcherManager: BrandSwitcherInterface,
    private val analyticsLogListener: AnalyticsLogListener,
    private val baseOkHttpClient: OkHttpClient,
) : SdkInitializer() {
    override val category: AnalyticsCategory = AnalyticsCategory.Performance

    private val mutex: Mutex = Mutex()

    /**
     * Getter rather than stored value, so switching brands changes what the next initialization
     * uses.
     */
    private val brandAnalytics: BrandAnalyticsInterface
        get() = brandSwitcherManager.selectedBrand.brand.brandAnalytics

    private val brandConfig: BrandConfigInterface
        get() = brandSwitcherManager.selectedBrand.brand.brandConfig

    /**
     * Yields an empty URL when the cached configuration or its analytics section is null.
     */
    private suspend fun getAnalyticsBaseUrl(): String =
        cacheInterface.configuration()?.analytics?.configUrl ?: ""

    private suspend fun initialize() {
        // The lock covers the null check as well as the setup, so two concurrent init calls cannot
        // both see analytics as null and initialize twice.
        mutex.lock()
        try {
            // Only set up the analytics SDK once, and only for brands that support it
            val shouldInit =
                AnalyticsInitializer.analytics == null && brandConfig.supportsAnalytics

            if (shouldInit) {
                try {
                    AnalyticsInitializer.initialize(
                        context = appContext,
                        analyticsURL = getAnalyticsBaseUrl(),
                        channelId = brandAnalytics.appName,
                        versionNumber = "unspecified",
                        httpClient = baseOkHttpClient,
                        defaultMap = mapOf(LOCALE_KEY to brandAnalytics.locale),
                        tagsList = ArrayList(),
                        minLoggingLevel = LogLevel.HTTP,
                        externalLogger = analyticsLogListener
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the calling coroutine still cancels instead of
                    // having it logged as an ordinary failure.
                    throw e
                } catch (t: Exception) {
                    // Other exceptions are only logged and not rethrown, so init returns normally
                    // after a failed setup.
                    Timber.e("Unable to initialize RbakAnalytics $t", t.message)
                }
            }
        } finally {
            // Runs on success, failure and cancellation alike, so the mutex is never left held.
            mutex.unlock()
        }
    }

    override suspend fun init(enable: Boolean) {
        // The flag is stored even for false, and disabling calls nothing, so an already
        // initialized SDK stays set up.
        enabledInner.value = enable

        if (enable) {
            initialize()
        }
    }

    private companion object {
        const val LOCALE_KEY = "locale"
    }
}
