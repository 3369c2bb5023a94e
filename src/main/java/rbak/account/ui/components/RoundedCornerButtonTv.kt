/*
 * Draws a pill-shaped outlined TV button that shows either a small spinner while loading or an
 * optional icon followed by optional text. One remembered interaction source is shared with the
 * button, so its focus state picks the container and content colors. A focus requester attached
 * through the modifier lets the click handler move focus to the button before the caller's
 * callback runs. Disabled or loading buttons use fixed theme disabled colors.
 */
package rbak.account.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.OutlinedButton
import androidx.tv.material3.OutlinedButtonDefaults
import rbak.account.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun RoundedCornerButtonTv(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Theme.colors.light10,
    borderColor: Color = Theme.colors.white1,
    focusedBackgroundColor: Color = Theme.colors.white2,
    focusedContentColor: Color = Theme.colors.textTertiary,
    @DrawableRes icon: Int?,
    text: String?,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // remember keeps one requester and one interaction source across recompositions, so the
    // collected focus state stays tied to this button.
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Focus state and isFocused come from the button itself, which shares
    // interactionSource. The caller's modifier comes first in the chain.
    val focusModifier = modifier
        .focusRequester(focusRequester)

    // Loading disables the button, so clicks cannot fire while the spinner shows; for example,
    // enabled true and loading true gives false.
    val enabledAndReady = enabled && !loading

    // Moves focus to the button before handing the click on.
    val onButtonClick: () -> Unit = remember(onClick) {
        {
            focusRequester.requestFocus()
            onClick()
        }
    }

    OutlinedButton(
        onClick = onButtonClick,
        modifier = focusModifier,
        interactionSource = interactionSource,
        shape = OutlinedButtonDefaults.shape(
            shape = RoundedCornerShape(50)
        ),
        enabled = enabledAndReady,
        colors = OutlinedButtonDefaults.colors(
            containerColor = if (isFocused) focusedBackgroundColor else backgroundColor,
            contentColor = if (isFocused) focusedContentColor else borderColor,
            disabledContainerColor = Theme.colors.light10,
            disabledContentColor = Theme.colors.light20
        )
    ) {
        // While loading, the icon and text are not drawn at all, only an 18 dp white spinner.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = Color.White
            )
        } else {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description, and the 5 dp gap is added only with an
                // icon, so a text-only button has no leading space.
                icon?.let {
                    Icon(
                        modifier = Modifier.size(AssistChipDefaults.IconSize),
                        painter = painterResource(icon),
                        contentDescription = null
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                // If icon and text are both null and not loading, the row is empty.
                text?.let {
                    CommonTextView(
                        text = text,
                        style = Theme.typography.button
                    )
                }
            }
        }
    }
}


@Preview(showBackground = true, backgroundColor = 0xFF443264)
@Composable
fun RoundedCornerButtonTvPreview() {
    // The preview passes the sign-out icon and title and relies on the defaults for colors,
    // loading and enabled.
    val icon: Int? = R.drawable.cosmos_icon_sign_out
    val text: String? = stringResource(id = R.string.sign_out_title)

    RoundedCornerButtonTv(
        icon = icon,
        text = text,
        onClick = { }
    )
}
