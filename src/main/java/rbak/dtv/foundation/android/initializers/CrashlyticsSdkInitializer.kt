/*
 * Switches Crashlytics and Firebase Analytics collection on or off together, tagging crash reports
 * with custom attributes when enabled. Analytics events are forwarded to Firebase only while
 * enabled. Screen-view and track events are mapped, and all other events are ignored.
 */
package rbak.dtv.foundation.android.initializers

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dorrilix.analytics.models.Event
import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider
import timber.log.Timber
import unnamed.SdkCategory
import unnamed.SdkInitializer

class CrashlyticsSdkInitializer(private val customAttrsProvider: AppCustomAttrsProvider) : SdkInitializer() {
    override val category = SdkCategory.Performance

    private val firebaseAnalytics = Firebase.analytics

    /**
     * Each provider attribute becomes a Crashlytics custom key. This runs only from init(true).
     */
    private fun addCustomAttrs() {
        customAttrsProvider.all().forEach {
            FirebaseCrashlytics.getInstance().setCustomKey(it.key, it.value)
        }
    }

    override suspend fun init(enable: Boolean) {
        Timber.d("Init Crashlytics with $enable")
        FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = enable
        firebaseAnalytics.setAnalyticsCollectionEnabled(enable)
        if (enable) {
            addCustomAttrs()
        }
        // This is set after both SDK flags, so logEvent drops events until init has finished.
        enabledInner.value = enable
    }

    fun logEvent(event: Event) {
        if (enabled.value) {
            // Screen views log SCREEN_VIEW with SCREEN_NAME, and track events log SELECT_ITEM with
            // ITEM_NAME set to the action. Extra properties are stringified (count=3 becomes "3")
            // and written afterwards, so a property with the same key overwrites the name.
            when (event) {
                is Event.ScreenViewedEvent -> {
                    val params = Bundle()
                    params.putString(FirebaseAnalytics.Param.SCREEN_NAME, event.screen.screenName)
                    for ((k, v) in event.properties) {
                        params.putString(k, v.toString())
                    }
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
                }

                is Event.TrackEvent -> {
                    val params = Bundle()
                    params.putString(FirebaseAnalytics.Param.ITEM_NAME, event.action)
                    for ((k, v) in event.properties) {
                        params.putString(k, v.toString())
                    }
                    firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_ITEM, params)
                }

                else -> {} // Not supported
            }
        }
    }
}
