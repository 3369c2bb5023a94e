/*
 * Composes FavoriteEventsEffect with two shared flows as its input, then emits one navigation
 * event and three message events. It checks that ToLogin calls the sign-in callback once and that
 * each message becomes a snackbar with its text, in emit order, the error one typed ERROR.
 */
package rbak.dtv.foundation.android.screens.shared.favorites

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.SnackbarType
import unnamed.SnackbarVisualsModel

/**
 * The favourites job of the feed, detail and search screens: a toggle that needs a signed-in user
 * opens the sign-in prompt, and each outcome is announced in a snackbar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FavoriteEventsEffectTest {

    @Test
    fun loginEventOpensTheSignInPromptAndOutcomesBecomeSnackbars() {
        // The buffer lets tryEmit succeed without suspending while the effect's collector has not
        // yet taken the earlier values.
        val navigation = MutableSharedFlow<FavoritesNavigationEvent>(extraBufferCapacity = 4)
        val messages = MutableSharedFlow<FavoriteMessage>(extraBufferCapacity = 4)
        var signInPrompts = 0
        val snackbars = mutableListOf<SnackbarVisualsModel>()

        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FavoriteEventsEffect(
                navigationEvents = navigation,
                messageEvents = messages,
                onShowSignInDialog = { signInPrompts++ },
                onShowSnackbar = { snackbars.add(it) },
            )
        }
        // Idling first lets the effect start collecting; a shared flow with no replay drops what
        // is emitted before anyone collects.
        shadowOf(Looper.getMainLooper()).idle()

        navigation.tryEmit(FavoritesNavigationEvent.ToLogin)
        messages.tryEmit(FavoriteMessage.Added("film-1"))
        messages.tryEmit(FavoriteMessage.Removed("film-1"))
        messages.tryEmit(FavoriteMessage.Error)
        // Runs the collectors, which turn the queued events into callback calls.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, signInPrompts)
        // Added, Removed, then Error give these three messages in that order.
        assertEquals(
            listOf("Added to My List", "Removed from My List", "We could not load this. Please try again."),
            snackbars.map { it.message },
        )
        assertEquals(SnackbarType.ERROR, snackbars.last().type)
    }
}
