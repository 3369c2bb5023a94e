/*
 * Checks, under Robolectric with a bare Application, two paths. An Intent carrying a contentId
 * extra counts as a deep link and becomes a new VIEW intent whose data is the parsed extra, while
 * an ACTION_MAIN intent is not a deep link and comes back untouched. A route regex's named groups
 * are read through getValue by name.
 */
package rbak.dtv.foundation.android.extensions

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Deep links from a Fire TV launch or a Braze push, and the route patterns' named groups. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeeplinkExtensionsTest {

    @Test
    fun fireTvContentIdBecomesAViewIntentInANewTask() {
        val launch = Intent().putExtra("contentId", "rallytv://product/stage-1")
        assertTrue(launch.isDeeplink())

        val view = launch.handleFireTvDeepLink()
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(Uri.parse("rallytv://product/stage-1"), view.data)
        // The flags are compared as an exact bitmask, so any further flag set on the new intent
        // fails this check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, view.flags)

        // A plain launch is no deep link and is handed back as it is.
        val plain = Intent(Intent.ACTION_MAIN)
        assertFalse(plain.isDeeplink())
        // assertSame checks identity, not equality, so returning a copy of the intent would fail.
        assertSame(plain, plain.handleColdStartBrazeDeeplink())
    }

    @Test
    fun routeGroupsAreReadByName() {
        val groups = Regex("^/(?<locale>[a-z]{2})/product/(?<id>[^/]+)$").matchEntire("/de/product/stage-1")!!.groups
        assertEquals("stage-1", groups.getValue("id"))
        assertEquals("de", groups.getValue("locale", 1))
        // The optional query group does not take part in matching the bare /search path, and the
        // test requires null for it rather than an exception.
        assertNull(Regex("^/search(/(?<query>.+))?$").matchEntire("/search")!!.groups.getValue("query"))
    }
}
