package rbak.start

import com.rendaro.rallytv.ApplicationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.ApplicationComponentImpl

/**
 * The notification permission the program asks for at start: the system's dialog lies over the program (a tap on the
 * consent banner below does not reach it), the user's answer in it ("Allow") reaches the program's request, and the
 * push opt-in follows it.
 */
@RunWith(StartRunner::class)
class PushPermissionStartTest {
    @Test
    fun allowingNotificationsOptsInToPush() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:3")
            val component = (RuntimeEnvironment.getApplication() as ApplicationManager).generatedComponent() as ApplicationComponentImpl
            val push = component.brazeManagerProvider.get().pushNotificationEnabled
            assertFalse(push.value)
            assertTrue(start.screen().toString(), start.screen().any { it.startsWith("[window permission request") })
            assertThrows(IllegalStateException::class.java) { start.run("tap:Allow all") }
            start.run("tap:Allow;wait:1")
            assertTrue(push.value)
        } finally {
            start.finish()
        }
    }
}
