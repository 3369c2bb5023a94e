/*
 * Checks the cast sheet's empty state: a ChromecastManagerImpl created in the Robolectric sandbox
 * finds no devices, and ChromecastCastingView given that empty list shows its title and a
 * no-devices message. The sheet is composed in a Robolectric activity, inside the phone device
 * type and the base theme. The test reads it through an empty compose rule, which finds content
 * set on the activity without launching one itself.
 */
package com.dorrilix.player.chromecast.view.shared

import android.app.Application
import android.content.Context
import androidx.compose.runtime.CompositionLocalProvider
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.CastConnectionState
import unnamed.ChromecastManagerImpl
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice
import unnamed.ServiceCallback
import unnamed.toStableList

/** The cast sheet with the devices the cast manager finds: here, with no cast device around, none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromecastCastingViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Provided to the sheet through LocalDeviceType.
     */
    private val phone = testDevice(DeviceType.MOBILE)

    @Test
    fun castSheetSaysNoDeviceIsFoundWhenNoCastDeviceIsAround() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val manager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), chromecastEnabled = true)
        var picked = false
        // The test depends on no device having been found before the sheet is built.
        assertTrue(manager.devices.value.isEmpty())

        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalDeviceType provides phone) {
                BaseTheme {
                    ChromecastCastingView(
                        onClick = {},
                        castDevices = ServiceCallback(null),
                        isPlaying = false,
                        connectionState = manager.connectionState.value,
                        onConnectClick = {},
                        currentDeviceName = "",
                        castingDevices = manager.devices.value.toStableList(),
                        onDeviceSelected = { picked = true },
                    )
                }
            }
        }

        compose.onNodeWithText("Cast to").assertExists()
        compose.onNodeWithText("No cast devices found").assertExists()
        // The manager stays unconnected and onDeviceSelected is never called, since the sheet has
        // no device to select.
        assertTrue(manager.connectionState.value == CastConnectionState.NONE && !picked)
    }
}
