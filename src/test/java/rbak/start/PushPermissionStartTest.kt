package rbak.start

import com.rendaro.rallytv.ApplicationManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import unnamed.ApplicationComponentImpl

/**
 * The notification permission the program asks for at start: the user's answer in the system's dialog (`allow`)
 * reaches the program's request, and the push opt-in follows it.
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
            start.run("allow;wait:1")
            assertTrue(push.value)
        } finally {
            start.finish()
        }
    }
}
