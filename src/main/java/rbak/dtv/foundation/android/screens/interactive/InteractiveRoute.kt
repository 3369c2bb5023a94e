/*
 * Renders the interactive screen from the view model's UI state: an error dialog with retry, the
 * card view when the success data holds any card, or a spinner otherwise. A local showGame flag is
 * set from the card view's secondary action. It is cleared by back presses, the CloseGame event or
 * closeGame, and while it is true a box with the game call is drawn over that content. Token setup
 * and navigation-event collection start once when the route enters composition.
 */
package rbak.dtv.foundation.android.screens.interactive

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingSDK

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView
import timber.log.Timber
import unnamed.UiState.Error as ErrorScreenState
import unnamed.UiState.Initial as LoadingScreenState
import unnamed.UiState.Loading as PendingScreenState
import unnamed.UiState.Success as InteractionData

@Composable
fun InteractiveRoute(
    onBack: () -> Unit,
    onAction: (String, String) -> Unit,
    onRefresh: (() -> Unit),
    onClickSignIn: (() -> Unit),
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    // hiltViewModel needs an owner, so without one the route fails fast, since error() throws
    // IllegalStateException.
    if (viewModelStoreOwner == null) {
        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }

    val vm: InteractiveViewModel = hiltViewModel(viewModelStoreOwner)

    val uiState by vm.state.collectAsStateWithLifecycle()
    // remember keeps the flag across recompositions only; it resets to false whenever the route
    // leaves and re-enters composition.
    val showGame = remember { mutableStateOf(false) }

    fun openGame() {
        showGame.value = true
    }

    // Unlike a back press while the game is shown, closing also leaves the screen through onBack.
    fun closeGame() {
        showGame.value = false
        onBack.invoke()
    }

    fun reload() {
        vm.reload()
    }

    // A Unit key runs the block once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        vm.setLatestSIGamingToken()
    }

    // Always enabled: with the game shown, the first back press only hides it and a second one
    // calls onBack.
    BackHandler(true) {
        if (showGame.value) showGame.value = false else onBack.invoke()
    }

    LaunchedEffect(Unit) {
        // collect suspends for as long as the route stays composed and is cancelled when it
        // leaves.
        vm.navigationEvent.collect { event ->
            when (event) {
                is InteractiveNavigationEvent.NavigateToLogin -> {
                    onClickSignIn.invoke()
                }

                is InteractiveNavigationEvent.CloseGame -> {
                    showGame.value = false
                }
            }
        }
    }

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        when (val currentState = uiState) {

            is ErrorScreenState -> {
                CommonFullscreenDialogView(
                    message = stringResource(R.string.alert_message_generic_error),
                    primaryButtonLabel = stringResource(R.string.alert_button_retry),
                    onPrimaryClick = { reload() },
                    title = stringResource(R.string.alert_error_title)
                )
            }

            is InteractionData -> {
                // fantasyGameModel comes first and nulls are dropped, so the list holds 0 to 2
                // cards; with only onboardModel set it is a single card.
                val modelList = arrayOf(
                    currentState.data.fantasyGameModel,
                    currentState.data.onboardModel
                ).filterNotNull()

                if (modelList.isNotEmpty()) {
                    InteractiveView(
                        modelList = modelList,
                        onClose = { closeGame() },
                        onAction = onAction,
                        onRefresh = onRefresh,
                        onOpenGame = { openGame() },
                    )
                } else {
                    // A success state with both models null looks the same as loading.
                    CommonSpinnerView()
                }
            }

            // LoadingScreenState is matched by equality, PendingScreenState by type.
            LoadingScreenState, is PendingScreenState -> {
                CommonSpinnerView()
            }
        }

        // Declared after the state content inside the same Box, so it is drawn on top of it.
        if (showGame.value) {
            Timber.d("Rendering SIGamingSDK.openGame")
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                SIGamingSDK.a.OpenGame("WRCPredictor", true, true)
            }

        }
    }
}
