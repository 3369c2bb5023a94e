/*
 * Compose screen that lists remote-config properties and lets the user apply or clear a local
 * override through a bottom sheet. The public ConfigPropertiesScreen gets its view model from
 * Hilt, collects its state with lifecycle awareness, and shows each message from messageFlow as a
 * short Toast. It then hands plain state and lambdas to a private overload. That overload owns the
 * scroll behavior, the sheet state and two remembered values: whether the sheet is open and which
 * property is selected. renderContent reads and writes both values. Loading is requested only
 * while the state is Initial; a list tap selects a property and opens the sheet, and dismissing
 * the sheet clears both.
 */
package rbak.platform.feature.remoteconfig.impl.page.configproperties

import android.widget.Toast
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.platform.feature.remoteconfig.R
import rbak.platform.feature.remoteconfig.impl.organism.ConfigPropertyBottomSheet
import rbak.platform.feature.remoteconfig.impl.organism.ConfigPropertyList
import rbak.platform.feature.remoteconfig.impl.organism.RemoteConfigTopAppBar
import unnamed.ConfigFetchEvent
import unnamed.ConfigState
import unnamed.ErrorViewState
import unnamed.UiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun renderTopAppBar(onBack: () -> Unit, scrollBehavior: TopAppBarScrollBehavior) {
    // The back callback becomes the navigation icon action. The shared scroll behavior lets the
    // bar react to content scrolling through the Scaffold's nestedScroll connection.
    RemoteConfigTopAppBar(
        title = stringResource(id = R.string.remote_config_config_properties),
        behavior = scrollBehavior,
        navigationIcon = onBack
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun renderContent(
    uiState: UiState<ConfigFetchEvent>,
    loadConfigProperties: () -> Unit,
    sheetState: SheetState,
    openBottomSheet: MutableState<Boolean>,
    selectedConfigProperty: MutableState<ConfigState?>,
    onUpdateConfigProperty: (String, String) -> Unit,
    onResetConfigProperty: (String) -> Unit,
    padding: PaddingValues,
) {
    // Success is the only state that draws content. Error and Loading draw nothing in this
    // function, though the sheet below can still show.
    when (val state = uiState) {
        is UiState.Success<*> -> {
            // The data is cast to ConfigFetchEvent. A tap records the clicked ConfigState and sets
            // the open flag, and the sheet below needs both before it appears.
            ConfigPropertyList(
                configurations = (state.data as ConfigFetchEvent).configPropertyViewItemList,
                onClick = {
                    selectedConfigProperty.value = it
                    openBottomSheet.value = true
                },
                modifier = Modifier.padding(padding)
            )
        }

        UiState.Initial -> {
            // Keyed on Unit, so the load is requested once while this branch stays in composition.
            // If the state later leaves Initial and comes back to it, the effect starts again and
            // sends another request.
            LaunchedEffect(Unit) {
                loadConfigProperties()
            }
        }

        is ErrorViewState<*> -> {
        }

        is UiState.Loading<*> -> {
        }
    }

    // The sheet shows only when the flag is set and a property is selected; a null selection shows
    // nothing even with the flag on. Apply passes the config's name and the value's toString,
    // while clearing passes the name alone.
    if (openBottomSheet.value) {
        selectedConfigProperty.value?.let { property ->
            ConfigPropertyBottomSheet(
                state = sheetState,
                config = property,
                onDismiss = {
                    openBottomSheet.value = false
                    selectedConfigProperty.value = null
                },
                onApply = { config, value -> onUpdateConfigProperty(config.name, value.toString()) },
                onClearLocalOverride = { config -> onResetConfigProperty(config.name) }
            )
        }
    }
}

@Composable
fun ConfigPropertiesScreen(
    onBack: () -> Unit,
    model: ConfigPropertiesViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val state by model.state.collectAsStateWithLifecycle()
    // Keyed on the flow instance, so collection restarts only if a different flow is returned.
    // Each message becomes a short Toast built with the current context.
    LaunchedEffect(model.messageFlow) {
        model.messageFlow.collect { message ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
    // Unwraps the view model into state and callbacks so the private overload does not depend on
    // the view model.
    ConfigPropertiesScreen(
        uiState = state,
        onBack = onBack,
        loadConfigProperties = model::loadConfigProperties,
        onUpdateConfigProperty = { propertyName, value -> model.updateConfigProperty(propertyName, value) },
        onResetConfigProperty = { propertyName -> model.resetConfigProperty(propertyName) }
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ConfigPropertiesScreen(
    uiState: UiState<ConfigFetchEvent>,
    onBack: () -> Unit,
    loadConfigProperties: () -> Unit,
    onUpdateConfigProperty: (String, String) -> Unit,
    onResetConfigProperty: (String) -> Unit
) {
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    val sheetState = rememberModalBottomSheetState()
    // remember keeps these values across recompositions but not across configuration changes.
    val openBottomSheet = remember { mutableStateOf(false) }
    val selectedConfigProperty = remember { mutableStateOf<ConfigState?>(null) }
    // The padding the Scaffold supplies is applied to the list in renderContent so the items start
    // below the top bar.
    androidx.compose.material3.Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            renderTopAppBar(onBack, scrollBehavior)
        },
    ) { padding ->
        renderContent(
            uiState,
            loadConfigProperties,
            sheetState,
            openBottomSheet,
            selectedConfigProperty,
            onUpdateConfigProperty,
            onResetConfigProperty,
            padding
        )
    }
}
