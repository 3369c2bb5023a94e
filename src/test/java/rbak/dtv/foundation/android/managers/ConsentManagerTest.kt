/*
 * Drives ConsentManager on Robolectric's main looper. Before configure nothing is consented, and
 * configure rejects OneTrust data that has no domain id. A valid configure, once the queued
 * main-thread work has run, leaves the state Ready with the banner shown. From then on strictly
 * necessary is granted, while performance waits for a saved choice, which the test writes directly
 * through the headless SDK.
 */
package rbak.dtv.foundation.android.managers

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AppConsentFonts
import unnamed.AppLifecycleApi
import unnamed.AppLifecycleState
import unnamed.ConsentCategory
import unnamed.ConsentState
import unnamed.OneTrustModelData

/**
 * The consent check: the consent manager starts the consent SDK from the app configuration's
 * OneTrust settings, and a category counts as consented only once the SDK is ready and the
 * user's saved choice gives it (strictly necessary always does).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The lifecycle stays at BACKGROUNDED; nothing in this test changes it.
     */
    private val lifecycle = object : AppLifecycleApi {
        override val lifecycleState = MutableStateFlow(AppLifecycleState.BACKGROUNDED)
    }

    @Test
    fun consentFollowsTheUsersSavedChoice() {
        // Dispatchers.Main posts to the main looper, which Robolectric runs only when it is idled.
        val manager = ConsentManager(app, emptySet(), AppConsentFonts(), Dispatchers.Main, lifecycle)
        // Before configure, even the always-granted category reads false because the SDK is not
        // ready.
        assertFalse(manager.isConsentGrantedFor(ConsentCategory.StrictlyNecessary))
        assertThrows(IllegalArgumentException::class.java) {
            manager.configure(OneTrustModelData(domainId = null, cdnLocation = "cdn.example"))
        }

        manager.configure(OneTrustModelData(domainId = "rallytv", cdnLocation = "cdn.example", enableLogging = false))
        // Runs the main-thread tasks that configure queued; the Ready and banner checks below
        // depend on them having run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ConsentState.Ready, manager.consentStateFlow.value)
        assertTrue(manager.consentBannerShown.value)
        assertTrue(manager.isConsentGrantedFor(ConsentCategory.StrictlyNecessary))
        assertFalse(manager.isConsentGrantedFor(ConsentCategory.Performance))

        // A separate SDK instance on the same context saves Allow All, and the manager's next
        // check sees the choice with no call made to the manager.
        OTPublishersHeadlessSDK(app).saveConsent("Banner - Allow All")
        assertTrue(manager.isConsentGrantedFor(ConsentCategory.Performance))
    }
}
