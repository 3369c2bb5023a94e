/*
 * Shows the feature-flag list and lets the user enable, disable or reset one flag from a bottom
 * sheet. The public composable collects the view model's state and hands it, with callbacks that
 * send intents to the view model, to a private overload that does all rendering. The overload
 * keeps two pieces of local state, the open-sheet flag and the selected item. A tap on a list row
 * sets both. Dismissing the sheet clears both.
 */
package rbak.platform.feature.remoteconfig.impl.page.featureflags

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import rbak.platform.feature.remoteconfig.R
import rbak.platform.feature.remoteconfig.impl.organism.FeatureFlagBottomSheet
import rbak.platform.feature.remoteconfig.impl.organism.FeatureFlagList
import rbak.platform.feature.remoteconfig.impl.organism.RemoteConfigTopAppBar

import unnamed.FeatureFlagViewItem
import unnamed.FeatureFlagsViewModelState
import unnamed.UiState

/**
 * Controller composable for the feature-flags screen.
 *
 * Hoists the [FeatureFlagsViewModel] via [hiltViewModel], collects its state and
 * delegates rendering and behavior to the private presenter.
 *
 * @param onBack Back navigation handler passed through to the top app bar.
 * @param model Hilt-injected [FeatureFlagsViewModel] owning the view-model state.
 */
@Composable
fun FeatureFlagsScreen(
    onBack: () -> Unit,
    model: FeatureFlagsViewModel = hiltViewModel()
) {
    // Collection follows the lifecycle, so no state is collected while the screen is stopped. Each
    // new UiState recomposes the overload below.
    val state by model.state.collectAsStateWithLifecycle()
    // Resolves to the private overload by its parameter list. Enable and disable both go to
    // updateFeatureFlag, passing true or false.
    FeatureFlagsScreen(
        state = state,
        onBack = onBack,
        onLoad = model::loadFeatureFlag,
        onEnable = { name -> model.updateFeatureFlag(name, true) },
        onDisable = { name -> model.updateFeatureFlag(name, false) },
        onReset = { name -> model.resetFeatureFlag(name) }
    )
}

/**
 * Needed for the experimental Material3 scroll-behavior and bottom-sheet state APIs used below.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FeatureFlagsScreen(
    state: UiState<FeatureFlagsViewModelState>,
    onBack: () -> Unit,
    onLoad: () -> Unit,
    onEnable: (String) -> Unit,
    onDisable: (String) -> Unit,
    onReset: (String) -> Unit,
) {
    // Linked to the Scaffold through nestedScroll, so list scrolling reaches the top bar.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val sheetState = rememberModalBottomSheetState()
    // Held with remember, so both values survive recomposition but reset when the composable
    // leaves composition.
    var displayEdit: Boolean by remember { mutableStateOf(false) }
    var selectedItem: FeatureFlagViewItem? by remember { mutableStateOf(null) }

    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            RemoteConfigTopAppBar(
                title = stringResource(R.string.remote_config_title),
                navigationIcon = onBack,
                behavior = scrollBehavior
            )
        }
    ) { innerPadding ->
        when (state) {
            // Runs once while the state stays Initial. onLoad emits FlagsFetchEvent, which moves
            // the state on and removes this effect from composition.
            UiState.Initial -> LaunchedEffect(Unit) { onLoad() }
            is UiState.Error -> Unit
            is UiState.Loading -> Unit
            is UiState.Success -> {
                // innerPadding keeps the list below the top bar.
                FeatureFlagList(
                    list = state.data.items,
                    onAction = { item ->
                        selectedItem = item
                        displayEdit = true
                    },
                    modifier = Modifier.padding(innerPadding)
                )
            }
        }

        // The edit sheet is only shown while an item is selected.
        if (displayEdit) {
            // Each callback passes item.name, which mapToViewItems set from flag.title. The view
            // model then finds the flag again by that title.
            selectedItem?.let { item ->
                FeatureFlagBottomSheet(
                    state = sheetState,
                    item = item,
                    onDismiss = {
                        displayEdit = false
                        selectedItem = null
                    },
                    onEnabled = { onEnable(it.name) },
                    onDisabled = { onDisable(it.name) },
                    onReset = { onReset(it.name) }
                )
            }
        }
    }
}
