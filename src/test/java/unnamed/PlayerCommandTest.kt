/*
 * Checks that PlayerCommand.toJson puts the command's wire name under "command" with the payload's
 * fields beside it, and that a command given no payload serializes to that key alone.
 */
package unnamed

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerCommandTest {

    @Test
    fun initCommandCarriesItsPayloadAndKeepsMissingEntitlementsAsNull() {
        val json = PlayerCommand.INITIALIZE.toJson(Delays.InitPayload(false, 1, "de", "AT", null, "en"))!!

        assertEquals("init", json.getString("command"))
        assertEquals("de", json.getString("locale"))
        assertEquals(1, json.getInt("gdpr"))
        // Using has and isNull together proves the key is written with a JSON null rather than
        // left out.
        assertTrue(json.has("entitlements") && json.isNull("entitlements"))
        assertEquals("""{"command":"nerdMode"}""", PlayerCommand.TOGGLE_NERD_MODE.toJson(null).toString())
    }
}
