/*
 * Renders a back-arrow icon button that forwards taps to the caller's onClick, with a content
 * description taken from a string resource so screen readers can announce it.
 */
package rbak.platform.feature.remoteconfig.impl.atom

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import rbak.platform.feature.remoteconfig.R

@Composable
fun BackNavigationIcon(
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        content = {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back_24),
                contentDescription = stringResource(R.string.remote_config_back),
            )
        },
    )
}
