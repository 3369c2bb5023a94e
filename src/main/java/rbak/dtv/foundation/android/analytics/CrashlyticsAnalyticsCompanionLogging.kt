/*
 * Sends each analytics event it receives for companion logging straight to the injected
 * Crashlytics initializer's logEvent, without filtering or changing it.
 */
package rbak.dtv.foundation.android.analytics

import com.dorrilix.analytics.models.Event
import javax.inject.Inject
import javax.inject.Singleton
import rbak.dtv.foundation.android.initializers.CrashlyticsSdkInitializer
import unnamed.CompanionLogging

/**
 * Implementation of [CompanionLogging] that sends logs to Crashlytics
 */
@Singleton
class CrashlyticsAnalyticsCompanionLogging @Inject constructor(
    private val crashlytics: CrashlyticsSdkInitializer,
) : CompanionLogging {
    /**
     * Returns whatever logEvent returns.
     */
    override fun logAnalyticsEvent(event: Event) = crashlytics.logEvent(event)
}
