/*
 * Builds one line of flag status text: the on/off word is resolved first, then inserted into a
 * label chosen by the override source, while the color follows enabled alone.
 */
package rbak.platform.feature.remoteconfig.impl.atom

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import rbak.platform.feature.remoteconfig.R

import unnamed.FeatureFlagOverrideSource

/** Displays on/off state with colored text (green = on, red = off). */
@Composable
fun FeatureFlagStateText(enabled: Boolean, overrideSource: FeatureFlagOverrideSource) {
    val stateLabel = stringResource(
        if (enabled) R.string.remote_config_feature_flag_enabled
        else R.string.remote_config_feature_flag_disabled
    )
    // The when is an expression with no else branch, so a new FeatureFlagOverrideSource value will
    // not compile until it gets a label here.
    val overrideLabelRes = when (overrideSource) {
        FeatureFlagOverrideSource.NO_OVERRIDE -> R.string.remote_config_feature_flag_no_override
        FeatureFlagOverrideSource.LOCAL -> R.string.remote_config_feature_flag_local_override
        FeatureFlagOverrideSource.REMOTE -> R.string.remote_config_feature_flag_remote_override
    }
    // stateLabel is passed as the format argument, so enabled with LOCAL yields the local-override
    // string filled with the enabled word.
    val overrideLabel = stringResource(overrideLabelRes, stateLabel)
    Text(
        overrideLabel,
        color = if (enabled) Color.Green else Color.Red,
        style = MaterialTheme.typography.bodyMedium,
    )
}
