/*
 * Builds the remote config entry screen: a Scaffold with a titled top bar and back action, above a
 * column of two navigation rows that pass clicks to caller-supplied callbacks. One scroll behavior
 * is shared by the Scaffold's nested scroll modifier and the top bar. The screen keeps no state;
 * navigation is left to the callbacks.
 */
package rbak.platform.feature.remoteconfig.impl.page

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource

import rbak.platform.feature.remoteconfig.R
import rbak.platform.feature.remoteconfig.impl.molecule.NavigationMenuItem
import rbak.platform.feature.remoteconfig.impl.organism.RemoteConfigTopAppBar

/**
 * Main remote config screen with navigation to Feature Flags and Configuration Properties.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemoteConfigScreen(
    onBackClick: () -> Unit,
    onFeatureFlagsClick: () -> Unit,
    onConfigPropertiesClick: () -> Unit,
) {
    // Created once here so the same behavior instance reaches both the Scaffold modifier and the
    // top bar.
    val behavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The nestedScroll modifier feeds content scroll events to the behavior's connection, which
    // the top bar reads.
    Scaffold(
        modifier = Modifier.nestedScroll(behavior.nestedScrollConnection),
        topBar = {
            RemoteConfigTopAppBar(
                title = stringResource(R.string.remote_config_title),
                navigationIcon = onBackClick,
                behavior = behavior,
            )
        },
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Rows stack in call order, feature flags first, then configuration properties.
                NavigationMenuItem(
                    stringResource(R.string.remote_config_feature_flags),
                    onFeatureFlagsClick,
                )

                NavigationMenuItem(
                    stringResource(R.string.remote_config_config_properties),
                    onConfigPropertiesClick,
                )
            }
        },
    )
}
