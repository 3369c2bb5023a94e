package rbak.dtv.foundation.android.screens.search

import android.content.Context
import android.hardware.input.InputManager
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.util.ReflectionHelpers
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Search on a TV from the program's start, with the remote only: the query typed in the search field gives
 * suggestions, DPAD_DOWN leaves the field for them, a suggestion gives its results, and DPAD_DOWN then DPAD_CENTER
 * open a result's page. The remote's keys come from a D-pad input device, as a TV's remote is (a text field moves
 * focus only for a D-pad's keys).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvSearchStartTest {
    @Test
    fun aResultOpensWithTheRemote() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's focused "Allow all"; Back opens the menu, whose third row is Search.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_CENTER;wait:2")
            start.run("key:DPAD_CENTER;type:night;wait:3")
            assertTrue(start.texts().toString(), "Night Stage" in start.texts())
            remote(start, KeyEvent.KEYCODE_DPAD_DOWN)
            remote(start, KeyEvent.KEYCODE_DPAD_CENTER)
            start.run("wait:3")
            assertTrue(start.texts().toString(), start.texts().any { it.contains("Results for \"Night Stage\"") })
            remote(start, KeyEvent.KEYCODE_DPAD_DOWN)
            remote(start, KeyEvent.KEYCODE_DPAD_CENTER)
            start.run("wait:3")
            assertFalse(start.screen().toString(), start.screen().any { "#SearchScreen" in it })
            assertTrue(start.texts().toString(), "Night Stage" in start.texts())
        } finally {
            start.finish()
        }
    }

    /** A key of the TV's remote: a D-pad device of its own (not a virtual keyboard), pressed and released. */
    private fun remote(start: AppStart, code: Int) {
        val inputManager = RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_SERVICE) as InputManager
        if (inputManager.getInputDevice(REMOTE_ID) == null) {
            val device = ShadowInputDevice.makeInputDeviceNamed("remote")
            ReflectionHelpers.setField(device, "mId", REMOTE_ID)
            ReflectionHelpers.setField(device, "mSources", InputDevice.SOURCE_DPAD or InputDevice.SOURCE_KEYBOARD)
            shadowOf(inputManager).addInputDevice(device)
        }
        val root = start.activity!!.window.decorView
        val time = SystemClock.uptimeMillis()
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) {
            root.viewRootImpl.dispatchInputEvent(KeyEvent(time, time, action, code, 0, 0, REMOTE_ID, 0, 0, InputDevice.SOURCE_DPAD))
            shadowOf(Looper.getMainLooper()).idle()
        }
        start.run("wait:1")
    }

    private companion object {
        const val REMOTE_ID = 7
    }
}
