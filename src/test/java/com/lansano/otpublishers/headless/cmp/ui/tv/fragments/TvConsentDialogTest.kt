/*
 * Tests the consent SDK's TV banner under Robolectric. Each test starts with the consent
 * preferences cleared and a receiver counting OTConsentUpdated broadcasts. openBanner hosts the
 * banner in a resumed FragmentActivity, button finds a labelled Button in the banner's view tree,
 * and waitForChoice polls until a broadcast arrives. Before a choice, the banner must be due and a
 * category must have no status (-1). After Allow all is tapped, the banner must no longer be due,
 * the checked categories must report 1, and exactly one update must have been announced.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The TV consent dialog opens on its banner; the user's choice is recorded and announced.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvConsentDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private var updates = 0

    @Before
    fun setUp() {
        // commit, not apply, so the stored consent is cleared before the test goes on.
        context.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CONSENT", Context.MODE_PRIVATE)
            .edit().clear().commit()
        // Counts every OTConsentUpdated broadcast; as the receiver is not exported, only
        // broadcasts sent from within the app arrive.
        ContextCompat.registerReceiver(
            context,
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    updates++
                }
            },
            IntentFilter("OTConsentUpdated"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
    }

    private fun openBanner(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // A MaterialComponents theme is set after create() and before start(), ahead of the banner
        // being shown from this activity.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        controller.start().resume()
        val host = controller.get()
        OTPublishersHeadlessSDK(host).showBannerUI(host, null)
        // Runs the work the show call posted, so the dialog fragment and its banner child are
        // attached before any button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    private fun button(activity: FragmentActivity, label: String): Button {
        // The dialog is found by its fragment tag, and its banner must be its only child fragment,
        // or single() throws.
        val dialog = activity.supportFragmentManager.findFragmentByTag("OT_TV_CONTAINER") as TvConsentDialogFragment
        val banner = dialog.childFragmentManager.fragments.single()
        // Depth-first search that returns the first Button whose text equals the label.
        fun find(view: android.view.View): Button? = when (view) {
            is Button -> view.takeIf { it.text == label }
            is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        return find(banner.requireView())!!
    }

    /** The choice is saved off the main thread; waits until it is announced. */
    private fun waitForChoice() {
        // Gives up after 20 s of wall time without failing; the later assert on updates then
        // reports the missing announcement.
        val deadline = System.currentTimeMillis() + 20_000
        while (updates == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // Idling on each turn delivers the broadcast, which Robolectric queues on the main
            // looper.
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun allowAllOnTheBannerGivesConsentToEveryCategory() {
        val sdk = OTPublishersHeadlessSDK(context)
        assertTrue(sdk.shouldShowBanner())
        assertEquals(-1, sdk.getConsentStatusForGroupId("C0004"))

        val activity = openBanner()
        button(activity, "Allow all").performClick()
        waitForChoice()

        assertFalse(sdk.shouldShowBanner())
        assertEquals(1, sdk.getConsentStatusForGroupId("C0002"))
        assertEquals(1, sdk.getConsentStatusForGroupId("C0004"))
        assertEquals(1, updates)
    }
}
