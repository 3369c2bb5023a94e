package rbak.account.ui.settings

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composition
import androidx.compose.runtime.tooling.CompositionData
import androidx.compose.runtime.tooling.CompositionGroup
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import com.auth0.android.Auth0
import com.auth0.android.authentication.AuthenticationAPIClient
import com.auth0.android.authentication.storage.CredentialsManager
import com.auth0.android.authentication.storage.SharedPreferencesStorage
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.account.R
import rbak.account.StartSignIn
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The account graph from the program's start, for a user who signed in (the Interactive tab's sign-in prompt). This brand's Account page shows no account
 * header (its switch `supportsAccount` is off), so the page offers no way to the manage-account screen; the route
 * that header opens ([ManageAccountRoute], App's AccountRoute `onLogout`) is taken here as the header would. The
 * screen shows the content-restriction row of the app's external menu items, which opens the restriction's
 * gate (its passcode-confirmed save leaves the flow), the direct-marketing consent switch (the account service allows it, but no email change), and the sign-out,
 * which asks, signs the user out and leaves the screen.
 */
@RunWith(StartRunner::class)
class ManageAccountStartTest {
    @Test
    fun manageAccountLeadsToContentRestrictionAndSignOut() {
        StartSignIn.withBrowser()
        val start = AppStart()
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close")
            StartSignIn.signIn(start)
            start.run("tap:Account;wait:3")
            assertFalse(start.texts().toString(), "Manage account" in start.texts())

            start.activity!!.runOnUiThread { navController(start.activity!!).navigate(ManageAccountRoute) }
            start.run("wait:3")
            // The account allows the consent switch but no email change: the switch shows (and pushes the sign-out
            // below the screen's edge, where the tap below scrolls to it).
            repeat(20) { if (start.texts().let { "Manage account" !in it || "News and offers by email" !in it }) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Manage account" in start.texts() && "News and offers by email" in start.texts())
            start.run("tap:Content restrictions;wait:3")
            assertFalse(start.texts().toString(), "Manage account" in start.texts())
            // The restriction's switch, then the passcode: set, confirmed, and the save it confirms ends the flow.
            start.run("tap:Off;wait:1;tap:Change passcode;wait:3;tap:1;tap:2;tap:3;tap:4;wait:2;tap:1;tap:2;tap:3;tap:4;wait:3")
            assertTrue(start.texts().toString(), "Manage account" in start.texts())

            start.run("wait:2;tap:Sign out;wait:2;tap:Yes, sign out;wait:3")
            repeat(20) { if (start.screen().none { it.trim() == "#AccountScreen" }) start.run("wait:1") }
            assertFalse(start.texts().toString(), "Manage account" in start.texts())
            assertTrue(start.screen().toString(), start.screen().any { it.trim() == "#AccountScreen" })
            val context = ApplicationProvider.getApplicationContext<android.content.Context>()
            val auth0 = Auth0(context.getString(R.string.auth0_client_id_prod), context.getString(R.string.auth0_domain_prod))
            assertFalse(CredentialsManager(AuthenticationAPIClient(auth0), SharedPreferencesStorage(context)).hasValidCredentials())
        } finally {
            start.finish()
        }
    }

    companion object {
        /** The app's NavHostController, as its root composition remembers it (the key of App's remembered routes). */
        fun navController(activity: Activity): NavHostController {
            fun fields(o: Any) = generateSequence<Class<*>>(o.javaClass) { it.superclass }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) && !it.type.isPrimitive }
                .mapNotNull { runCatching { it.isAccessible = true; it.get(o) }.getOrNull() }
            fun views(view: View): Sequence<View> =
                sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
            fun find(groups: Iterable<CompositionGroup>): NavHostController? = groups.firstNotNullOfOrNull { group ->
                group.data.firstNotNullOfOrNull { it as? NavHostController ?: it?.let { d -> fields(d).firstOrNull { f -> f is NavHostController } } as NavHostController? }
                    ?: find(group.compositionGroups)
            }
            return views(activity.window.decorView).firstNotNullOf { view ->
                view.getTag(androidx.compose.ui.R.id.wrapped_composition_tag)?.let { wrapped ->
                    val composition = fields(wrapped).first { it is Composition }
                    find((fields(composition).first { it is CompositionData } as CompositionData).compositionGroups)
                }
            }
        }
    }
}
