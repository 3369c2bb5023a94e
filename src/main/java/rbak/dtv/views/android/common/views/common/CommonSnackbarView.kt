/*
 * Renders a Material3 SnackbarData as a rounded, elevated bar whose colour, icon, message and
 * optional buttons come from CommonSnackbarVisuals. CommonSnackbarView reads those visuals, builds
 * composable lambdas for the action and dismiss buttons, and lays out the icon, the auto-resizing
 * message and the buttons in one row. Sizes, paddings and text styles are each chosen from three
 * values through Size.forDevice or Value.forDevice. Both buttons go through SnackbarTextButton,
 * and their clicks report back through the same SnackbarData.
 */
package rbak.dtv.views.android.common.views.common

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import rbak.dtv.views.android.common.models.CommonButtonColors
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import snackbar.CommonSnackbarVisuals
import types.SnackbarType

@Composable
@Suppress("LambdaParameterInRestartableEffect")
public fun CommonSnackbarView(
    modifier: Modifier = Modifier,
    snackbarData: SnackbarData,
) {
    // The cast is unchecked by design: a snackbar shown with any other SnackbarVisuals
    // implementation throws ClassCastException here, so callers must pass CommonSnackbarVisuals.
    with(snackbarData.visuals as CommonSnackbarVisuals) {
        // performAction makes the pending SnackbarHostState.showSnackbar call return
        // ActionPerformed; with no actionLabel there is no lambda and no button.
        val action = actionLabel?.let {
            @Composable {
                SnackbarTextButton(
                    text = it,
                    onClick = { snackbarData.performAction() },
                )
            }
        }
        // Both conditions are needed: withDismissAction alone does not add a button unless a
        // dismissActionLabel is also set, and clicking it makes showSnackbar return Dismissed.
        val dismissAction = if (withDismissAction && dismissActionLabel != null) {
            @Composable {
                SnackbarTextButton(
                    text = dismissActionLabel,
                    onClick = { snackbarData.dismiss() },
                )
            }
        } else null
        // The width cap is a fraction of the current screen width, e.g. an 800dp-wide screen with
        // the 0.5f value allows at most 400dp. The whole box carries the message as its content
        // description, so screen readers announce it once here.
        Box(
            modifier = modifier
                .wrapContentWidth()
                .padding(
                    vertical = Size.forDevice(24, 4, 4).dp,
                    horizontal = Size.forDevice(24, 16, 24).dp,
                )
                .widthIn(max = LocalConfiguration.current.screenWidthDp.dp * Value.forDevice(0.5f, 0.75f, 0.5f))
                .height(Size.forDevice(66, 49, 49).dp)
                .semantics { contentDescription = message },
        ) {
            // The container colour follows the SnackbarType of the visuals through
            // toContainerColor.
            Surface(
                shape = RoundedCornerShape(Size.forDevice(8, 8, 8).dp),
                color = type.toContainerColor(),
                shadowElevation = 6.dp,
            ) {
                Row(
                    modifier = Modifier
                        .padding(horizontal = Size.forDevice(32, 16, 16).dp)
                        .wrapContentWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The icon is hidden from accessibility because the box above already
                    // announces the message, so its own contentDescription is not read.
                    icon?.let {
                        Icon(
                            painter = painterResource(it.drawableRes),
                            contentDescription = it.contentDescription,
                            modifier = Modifier
                                .size(Size.forDevice(26, 16, 16).dp)
                                .clearAndSetSemantics { hideFromAccessibility() },
                            tint = it.tint,
                        )
                        Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                    }

                    // The text is cleared from semantics for the same reason as the icon, which
                    // avoids reading the message twice.
                    CommonAutoResizeTextView(
                        modifier = Modifier
                            .padding(vertical = Size.forDevice(16, 12, 12).dp)
                            .clearAndSetSemantics { hideFromAccessibility() },
                        text = message,
                        textStyle = Value.forDevice(
                            Theme.typography.button,
                            Theme.typography.body3,
                            Theme.typography.body3,
                        ),
                        color = Theme.colors.textPrimary,
                    )
                    // Each spacer is added only together with its button, so a snackbar without
                    // buttons has no trailing gap after the text.
                    if (action == null) Unit
                    else {
                        Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                        action()
                    }
                    if (dismissAction == null) Unit
                    else {
                        Spacer(Modifier.width(Size.forDevice(16, 16, 16).dp))
                        dismissAction()
                    }
                }
            }
        }
    }
}

@Composable
private fun SnackbarTextButton(text: String, onClick: () -> Unit) {
    // The action and dismiss buttons share this style, so both use the same per-device text style
    // as the message.
    CommonTextButtonView(
        text = text,
        buttonColors = SnackbarTextButtonColors(),
        style = Value.forDevice(
            Theme.typography.button,
            Theme.typography.body3,
            Theme.typography.body3,
        ),
        onClick = onClick,
    )
}

/**
 * The container stays transparent so the button blends into the snackbar surface, and only the
 * pressed state shows the light10 colour; the text colour is the same in both states.
 */
@SuppressLint("ComposableNaming")
@Composable
private fun SnackbarTextButtonColors() = CommonButtonColors(
    normalContainer = Color.Transparent,
    normalContent = Theme.colors.textPrimary,
    pressedContainer = Theme.colors.light10,
    pressedContent = Theme.colors.textPrimary,
)

/**
 * The when is used as an expression, so it must cover every SnackbarType; adding a type without a
 * branch here fails to compile.
 */
@Composable
private fun SnackbarType.toContainerColor(): Color =
    when (this) {
        SnackbarType.SUCCESS -> Theme.colors.accentFocus
        SnackbarType.ERROR -> Theme.colors.accentNegative
    }
