/*
 * Adds three composable routes to a navigation graph, and content wraps each screen. By default
 * content just renders the screen. All three callbacks go to the main screen, while the two
 * sub-screens receive only props.
 */
package rbak.platform.feature.remoteconfig.api

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import rbak.platform.feature.remoteconfig.impl.page.RemoteConfigScreen
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesScreen
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsScreen

/**
 * Registers the RemoteConfig destinations: the main screen, feature flags and config properties.
 * Each screen is rendered inside [content].
 */
fun NavGraphBuilder.remoteConfigScreen(
    content: @Composable (@Composable () -> Unit) -> Unit = { it() },
    props: () -> Unit,
    featureFlags: () -> Unit,
    categories: () -> Unit
) {
    composable("remote_config") {
        // content receives the screen as a composable lambda and decides where, or whether, to
        // call it.
        content {
            RemoteConfigScreen(props, featureFlags, categories)
        }
    }

    composable("remote_config/feature_flags") {
        content {
            FeatureFlagsScreen(props)
        }
    }

    composable("remote_config/config_properties") {
        content {
            ConfigPropertiesScreen(props)
        }
    }
}
