/*
 * Shows a snackbar for the cast state read from castStateSource: an error style for CastFailed, a
 * success style for CastConnected, and nothing for other states or while suppressed is true. After
 * a failure snackbar is dismissed, it reports the error to the player action handler and asks the
 * session manager to end the session.
 */
package unnamed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel

class ChromecastSnackbarLambda(private val errorMessage: String, private val successMessage: String, private val castStateSource: State<CastDevice2>, private val suppressed: State<Boolean>, private val snackbarHostState: SnackbarHostState, private val playerViewModel: PlayerViewModel) {
    suspend operator fun invoke() {
        App.Logger.d("chromeCastPlaybackState: ${castStateSource.value}")
        // nothing is shown while suppressed is true
        if (suppressed.value) return

        // Each visual reuses its message string as the icon's description text, and every state
        // other than CastFailed or CastConnected maps to null.
        val snackbarVisuals = when (castStateSource.value) {
            is CastFailed -> SnackbarVisualsModel(
                message = errorMessage,
                type = SnackbarType.ERROR,
                icon = SnackbarIcon(
                    R.drawable.ic_snackbar_error,
                    Color.White,
                    errorMessage
                )
            )

            is CastConnected -> SnackbarVisualsModel(
                message = successMessage,
                type = SnackbarType.SUCCESS,
                icon = SnackbarIcon(
                    R.drawable.ic_chromecast,
                    Color.White,
                    successMessage
                )
            )
            else -> null
        }
        if (snackbarVisuals == null) return
        // Dismissing the snackbar of a failed cast ends the current cast session
        when (val result = snackbarHostState.showSnackbar(snackbarVisuals)) {
            SnackbarResult.Dismissed -> {
                // The state is read again after showSnackbar returns, so the cleanup depends on
                // the state at dismissal time, not when the snackbar appeared.
                if (castStateSource.value is CastFailed) {
                    playerViewModel.playerActionHandler.handleCastError()
                    val sessionController = (playerViewModel.chromecastManager as ChromecastManagerImpl).sessionController
                    App.Logger.d("Attempting to end current session.")
                    // With a null sessionManager the call is skipped and no session is ended.
                    sessionController.sessionManager?.endCurrentSession(false)
                }
            }
            SnackbarResult.ActionPerformed -> {}
        }
    }
}
