/*
 * Registers a nested content-restriction navigation graph with four destinations: a gate, a
 * settings screen, an age-rating picker and a PIN screen. Every destination resolves
 * ContentRestrictionViewModel against the back-stack entry of the ContentRestriction graph, so
 * they all share one instance while the graph is on the back stack. Each screen gets remembered
 * navigation lambdas, and the private helpers below decide what is pushed and which entries are
 * popped. Leaving the flow pops the graph entry inclusively, which also releases that shared view
 * model.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.screens.contentrestriction.tv.TvAgeRatingView
import rbak.dtv.foundation.android.screens.pin.PinRoute
import unnamed.AuthenticationRoute
import unnamed.BandKey
import unnamed.UiState
import unnamed.PasswordFlowResult

fun NavGraphBuilder.contentRestriction(navController: NavController) {
    // The gate is the start destination, so navigating to ContentRestriction always lands on it
    // first.
    navigation<ContentRestriction>(startDestination = ContentRestrictionGate) {
        composable<ContentRestrictionGate> {
            ContentRestrictionGateRouteEntry(navController)
        }
        composable<ContentRestrictionSettings> {
            ContentRestrictionRouteContent(navController)
        }
        composable<AgeRating> {
            AgeRatingContent(navController)
        }
        composable<ContentRestrictionPin> { backStackEntry ->
            PinContent(navController, backStackEntry)
        }
    }
}

@Composable
private fun ContentRestrictionGateRouteEntry(navController: NavController) {
    // The view model is shared across the whole content restriction graph.
    val cryDialogEntry = remember { navController.getBackStackEntry(ContentRestriction) }
    val viewModel = hiltViewModel<ContentRestrictionViewModel>(cryDialogEntry)
    // Skip opens the PIN screen and done opens settings; both helpers pop the gate inclusively, so
    // back from either screen never returns to it.
    val onGateSkip = remember(navController) {
        { navigateToPin(navController) }
    }
    val onGateDone = remember(navController) {
        { openSettings(navController) }
    }
    val onGateExit = remember(navController) {
        { popUpToContentRestriction(navController) }
    }

    ContentRestrictionGateRoute(
        viewModel,
        onGateSkip,
        onGateDone,
        onGateExit
    )
}

@Composable
private fun ContentRestrictionRouteContent(navController: NavController) {
    // Without keys, remember looks up the graph entry only once; getBackStackEntry throws if
    // ContentRestriction is not on the back stack, so this screen only works inside the graph.
    val cryDialogEntry = remember { navController.getBackStackEntry(ContentRestriction) }
    val viewModel = hiltViewModel<ContentRestrictionViewModel>(cryDialogEntry)

    val onAgeRating = remember(navController) {
        { openAgeRating(navController) }
    }
    val onPinForSave = remember(navController) {
        { openPinForSave(navController) }
    }
    val onPinForReset = remember(navController) {
        { openPinForReset(navController) }
    }
    val onBack = remember(navController) {
        { popUpToContentRestriction(navController) }
    }

    ContentRestrictionRoute(
        viewModel,
        onPinForSave,
        onAgeRating,
        onPinForReset,
        onBack
    )
}

@Composable
private fun AgeRatingContent(navController: NavController) {
    val cryEntry = remember { navController.getBackStackEntry(ContentRestriction) }
    val cryViewModel = hiltViewModel<ContentRestrictionViewModel>(cryEntry)
    val state = cryViewModel.state.collectAsState()
    // Until the shared state is UiState.Success, data is null, so the picker shows an empty band
    // list, no selection and isAgeRestricted false.
    val data = (state.value as? UiState.Success<*>)?.data as ContentRestrictionData?
    val ageBands = data?.ageBands ?: persistentListOf()
    val selectedKey = data?.selectedBandKey
    val isAgeRestricted = data?.isAgeRestricted ?: false
    // The selection is written straight into the shared view model, so settings shows the new band
    // after back.
    val onSelectAgeBand = remember(cryViewModel) {
        { key: BandKey -> cryViewModel.onSelectBand(key) }
    }
    val onBack = remember(navController) {
        { navigateBackFromAgeRating(navController) }
    }
    TvAgeRatingView(
        ageBands,
        selectedKey,
        isAgeRestricted,
        onSelectAgeBand,
        onBack
    )
}

private fun popUpToContentRestriction(navController: NavController) {
    // Inclusive pops the graph entry itself, returning to whatever destination was below the whole
    // flow.
    navController.popBackStack(ContentRestriction, inclusive = true)
}

private fun navigateBack(navController: NavController) {
    navController.popBackStack()
}

private fun navigateBackFromAgeRating(navController: NavController) {
    navController.popBackStack()
}

private fun navigateToPin(navController: NavController) {
    // No flags are passed, so the route's defaults pick the PIN mode, which reaches the else
    // branch of the completion callback below.
    navController.navigate(ContentRestrictionPin()) {
        popUpTo<ContentRestrictionGate> { inclusive = true }
    }
}

private fun navigateWithArg(navController: NavController, value: String) {
    navController.navigate(AuthenticationRoute(value))
}

private fun openAgeRating(navController: NavController) {
    navController.navigate(AgeRating)
}

private fun openPinForReset(navController: NavController) {
    navController.navigate(ContentRestrictionPin(resetPin = true))
}

private fun openPinForSave(navController: NavController) {
    navController.navigate(ContentRestrictionPin(fromSave = true))
}

private fun openSettings(navController: NavController) {
    navController.navigate(ContentRestrictionSettings) {
        popUpTo<ContentRestrictionGate> { inclusive = true }
    }
}

@Composable
private fun PinContent(navController: NavController, backStackEntry: NavBackStackEntry) {
    // Decodes the fromSave and resetPin flags this entry was navigated with.
    val pin = backStackEntry.toRoute<ContentRestrictionPin>()
    val cryEntry = remember { navController.getBackStackEntry(ContentRestriction) }
    val cryViewModel = hiltViewModel<ContentRestrictionViewModel>(cryEntry)
    val state = cryViewModel.state.collectAsState()
    // After a save confirmed by PIN, leave the flow once the change state reports it.
    LaunchedEffect(state.value) {
        // The effect restarts on every new state value, so the exit check runs again each time the
        // view model emits.
        if (pin.fromSave) {
            val data = (state.value as? UiState.Success<*>)?.data as ContentRestrictionData?
            if (data?.changeState == PasswordFlowResult) {
                navController.popBackStack(ContentRestriction, inclusive = true)
            }
        }
    }
    // Arguments in order: reset flag, back, navigate to AuthenticationRoute with a string from the
    // PIN screen, and completion.
    PinRoute(
        pin.resetPin,
        remember(navController) {
            { navigateBack(navController) }
        },
        remember(navController) {
            { value: String -> navigateWithArg(navController, value) }
        },
        remember(pin, cryViewModel, navController) {
            {
                // fromSave is tested first, so an entry with both flags takes the save path. From
                // openPinForSave, completion only starts the save check, and the LaunchedEffect
                // above closes the graph later. From openPinForReset, the whole flow closes at
                // once. Otherwise, settings opens.
                when {
                    pin.fromSave -> cryViewModel.onSaveWithPinCheck()
                    pin.resetPin -> popUpToContentRestriction(navController)
                    else -> navController.navigate(ContentRestrictionSettings) {
                        // Removing the PIN entry means back from settings does not show the PIN
                        // screen again.
                        popUpTo<ContentRestrictionPin> { inclusive = true }
                    }
                }
            }
        }
    )
}
