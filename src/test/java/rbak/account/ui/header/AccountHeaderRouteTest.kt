/*
 * Composes the account header route on a TV inside a bare activity and checks that clicking "Sign
 * in" runs only the sign-in callback. The route gets its view model from a hand-built store passed
 * through LocalViewModelStoreOwner, backed by a freshly made AccountManagerImpl on the application
 * context. Two counters record which callback fired.
 */
package rbak.account.ui.header

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.AccountManagerImpl
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice

/** The account header on a TV: its button runs the callback of what it reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountHeaderRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun signedOutSignInButtonSignsIn() {
        // The owner supplies a prepared view model, so the route does not have to build one with
        // its own dependencies.
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore().apply {
                // The key is the lifecycle library's default key for this class, so a default
                // lookup by class in this store returns this instance instead of creating one.
                put(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:" + AccountHeaderViewModel::class.java.canonicalName,
                    AccountHeaderViewModel(AccountManagerImpl(ApplicationProvider.getApplicationContext())),
                )
            }
        }
        // Click counters: the test expects sign-in at 1 and manage-account at 0, so a button wired
        // to the wrong callback fails it.
        var signIns = 0
        var manages = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // TV is set as the device type here; the Robolectric config sets no TV qualifier.
            CompositionLocalProvider(LocalDeviceType provides testDevice(DeviceType.TV), LocalViewModelStoreOwner provides owner) {
                BaseTheme {
                    AccountHeaderRoute(onSignIn = { signIns++ }, onManageAccount = { manages++ })
                }
            }
        }

        // A missing or duplicated "Sign in" text makes this lookup fail before the counts are
        // checked.
        compose.onNodeWithText("Sign in").performClick()
        assertEquals(1, signIns)
        assertEquals(0, manages)
    }
}
