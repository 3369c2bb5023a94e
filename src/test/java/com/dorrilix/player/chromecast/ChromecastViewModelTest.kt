/*
 * Checks the cast view model against a real ChromecastManagerImpl with no cast session available.
 * The first test picks the default media route and checks three things: the tracked event, the
 * connecting state and the recorded device. It then calls the session actions to show they do
 * nothing without a session. The second test feeds messages straight into the manager's messenger
 * and reads how the view model's session state changes.
 */
package com.dorrilix.player.chromecast

import android.app.Application
import android.content.Context
import android.os.Parcel
import androidx.mediarouter.media.MediaRouter
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AnalyticsTracker
import unnamed.CastConnectionState
import unnamed.CastEntryPoint
import unnamed.ChromecastManagerImpl
import unnamed.InactivePlaybackState

/** Picking a device in the cast sheet: the view model records it and the cast manager connects to it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromecastViewModelTest {
    @Test
    fun connectingToADeviceIsTrackedAndSelectsItsRoute() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val manager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), chromecastEnabled = true)
        val tracked = mutableListOf<Pair<CastEntryPoint, String>>()
        val viewModel = ChromecastViewModel(manager, object : AnalyticsTracker {
            override fun trackEvent(entryPoint: CastEntryPoint, target: String) {
                tracked += entryPoint to target
            }
        })
        // The media router's default route is the device picked; connectedDevice must keep this
        // same instance.
        val route = MediaRouter.getInstance(context).defaultRoute

        viewModel.connectToDevice(route)

        // Connecting tracks one analytics event, from the device list entry point.
        assertEquals(listOf(CastEntryPoint.DEVICE_LIST to "chromecast"), tracked)
        // The state is CONNECTING, not connected, because without a cast session the connection
        // does not complete here.
        assertEquals(CastConnectionState.CONNECTING, viewModel.castingState.value)
        assertSame(route, viewModel.connectedDevice.value?.route)
        // No cast session (no Play services here): nothing plays, and the session calls do nothing.
        assertFalse(viewModel.isConnected)
        assertSame(InactivePlaybackState, viewModel.playbackState.value)
        // Each of these calls must return without throwing even though no session exists.
        viewModel.toggleGeekMode()
        viewModel.playPause()
        viewModel.disconnectFromDevice()
        assertEquals(null, viewModel.getCurrentMediaContentId())
    }

    @Test
    fun receiverMessagesFoldIntoTheSessionState() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val manager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), chromecastEnabled = true)
        val viewModel = ChromecastViewModel(manager, object : AnalyticsTracker {
            override fun trackEvent(entryPoint: CastEntryPoint, target: String) {}
        })
        val device = emptyCastDevice()
        // Messages are sent on the namespace taken from the app's chromecast_custom_namespace
        // string.
        val namespace = context.getString(com.dorrilix.player.R.string.chromecast_custom_namespace)

        // A session message with status success marks the session connected; a backgrounded
        // message with status TRUE, in capitals, marks the receiver as in the background.
        manager.messenger.onMessageReceived(device, namespace, """{"event":"session","status":"success"}""")
        manager.messenger.onMessageReceived(device, namespace, """{"event":"backgrounded","status":"TRUE"}""")
        // An error status and a message that is no JSON change nothing.
        manager.messenger.onMessageReceived(device, namespace, """{"event":"session","status":"error","msg":"x"}""")
        manager.messenger.onMessageReceived(device, namespace, "not json")

        val state = viewModel.sessionState.value
        assertTrue(state.isSessionConnected && state.isReceiverInBackground)
        // No message set the DVR flag, so it stays null.
        assertEquals(null, state.isDVRStream)
    }

    /** A cast device with no fields set, as a receiver's message names it. */
    private fun emptyCastDevice(): CastDevice {
        // Begins an object header and closes it at once with no fields between, then rewinds the
        // parcel so CREATOR reads from its start; the parcel is recycled after the device is read.
        val parcel = Parcel.obtain()
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel))
        parcel.setDataPosition(0)
        return CastDevice.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }
}
