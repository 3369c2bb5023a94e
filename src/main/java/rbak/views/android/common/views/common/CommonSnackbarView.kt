/*
 * Renders a Material3 snackbar from SnackbarData whose visuals carry extra fields: an optional
 * icon, a type that picks the background color, an action label and a dismiss flag.
 * CommonSnackbarView first builds the optional action and dismiss buttons. It then lays out a
 * size-limited Box holding a rounded Surface, with a Row of icon, message and buttons inside. Both
 * buttons go through SnackbarTextButton, which uses SnackbarTextButtonColors, and toContainerColor
 * maps the type to a theme color. Sizes and text styles come from Size.forDevice and
 * Value.forDevice, each given three device-dependent values.
 */
package rbak.views.android.common.views.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import unnamed.SnackbarVisualsModel
import unnamed.SnackbarType

@Composable
fun CommonSnackbarView(
    modifier: Modifier = Modifier,
    data: SnackbarData
) {
    // The cast throws ClassCastException if the snackbar was shown with any other SnackbarVisuals
    // type, so callers must supply a SnackbarVisualsModel.
    val visual = data.visuals as SnackbarVisualsModel
    // The action button only appears when actionLabel is non-null. Tapping it performs the
    // snackbar's action.
    val action: (@Composable () -> Unit)? =
        visual.actionLabel?.let { @Composable { SnackbarTextButton(label = it, onClick = { data.performAction() }) } }
    // The dismiss button is built only when withDismissAction is true. It passes no label, and
    // tapping it calls data.dismiss(), which closes the snackbar without performing the action.
    val dismissAction: (@Composable () -> Unit)? =
        if (visual.withDismissAction) {
            @Composable { SnackbarTextButton(label = null, onClick = { data.dismiss() }) }
        } else {
            null
        }
    // The Box wraps its content but caps its width at a share of the screen. For example, on a
    // screen 800dp wide a factor of 0.5f allows at most 400dp. Its height is fixed per device, so
    // the message is shown through CommonAutoResizeTextView within that height.
    Box(
        modifier = modifier
            .wrapContentWidth()
            .padding(
                vertical = Size.forDevice(24, 4, 4).dp,
                horizontal = Size.forDevice(24, 16, 24).dp
            )
            // Limited to a device-dependent fraction of the screen width
            .widthIn(
                max = (LocalConfiguration.current.screenWidthDp *
                    Value.forDevice(0.5f, 0.75f, 0.5f)).dp
            )
            .height(Size.forDevice(66, 49, 49).dp)
            .semantics {
                // The whole snackbar is announced by its message. The icon and text below clear
                // their own semantics, so the message is not read twice.
                contentDescription = visual.message
            },
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            shape = RoundedCornerShape(Size.forDevice(8, 8, 8).dp),
            color = visual.type.toContainerColor(),
            shadowElevation = 6.dp,
        ) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = Size.forDevice(32, 16, 16).dp
                    )
                    .wrapContentWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {

                visual.icon?.let { icon ->
                    Icon(
                        painter = painterResource(id = icon.iconRes),
                        contentDescription = icon.contentDescription,
                        modifier = Modifier
                            .size(Size.forDevice(26, 16, 16).dp)
                            .clearAndSetSemantics {

                            },
                        tint = icon.iconTint
                    )
                    // The spacer exists only together with an icon, so a snackbar without an icon
                    // starts directly with the message.
                    Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                }

                CommonAutoResizeTextView(
                    modifier = Modifier
                        .padding(
                            vertical = Size.forDevice(16, 12, 12).dp
                        )
                        .clearAndSetSemantics {

                        },
                    text = visual.message,
                    style = Value.forDevice(
                        Theme.typography.button,
                        Theme.typography.body3,
                        Theme.typography.body3
                    ),
                    color = Theme.colors.textPrimary)

                // Each button brings its own leading spacer, so gaps appear only before buttons
                // that are present. The action button always comes before the dismiss button.
                action?.let {
                    Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                    it.invoke()
                }

                dismissAction?.let {
                    Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                    it.invoke()
                }
            }
        }
    }
}

@Composable
private fun SnackbarTextButton(label: String?, onClick: () -> Unit) {
    // Shared by the action and dismiss buttons, so both get the same colors and the same
    // device-dependent text style as the message.
    CommonTextButtonView(
        text = label.orEmpty(),
        colors = SnackbarTextButtonColors(),
        style = Value.forDevice(
            Theme.typography.button,
            Theme.typography.body3,
            Theme.typography.body3
        ),
        onClick = onClick
    )
}

/**
 * The container stays transparent, so the button shows the snackbar's color until it gains focus;
 * it then takes the light10 background while its text color stays unchanged.
 */
@Composable
private fun SnackbarTextButtonColors() = CommonButtonColors(
    containerColor = Color.Transparent,
    contentColor = Theme.colors.textPrimary,
    focusedContainerColor = Theme.colors.light10,
    focusedContentColor = Theme.colors.textPrimary,
)

@Composable
private fun SnackbarType.toContainerColor(): Color {
    val theme = Theme
    // The when has no else branch, so it must cover every SnackbarType. Any new type needs a color
    // here.
    return when (this) {
        SnackbarType.SUCCESS -> theme.colors.accentFocus
        SnackbarType.ERROR -> theme.colors.accentNegative
    }
}
