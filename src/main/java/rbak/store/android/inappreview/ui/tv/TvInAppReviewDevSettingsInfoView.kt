/*
 * Shows an in-app review developer-settings panel for TV: an uppercased caption, then a rounded
 * card with the enabled text on the left and, only when the settings report enabled, per-trigger
 * descriptions, the last-prompt text and a reset button. A null settings object gives an empty
 * caption and enabled text and hides the details and the button. The button's focus is kept in
 * saveable state and read back to pick its label colour, while clicks go straight to the caller's
 * onClick. Every padding, gap and corner radius goes through dimensions.forDevice.
 */
package rbak.store.android.inappreview.ui.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonScale
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.InAppReviewSettingsData
import unnamed.DimensionsHolder

/**
 * labelColor styles only the caption; every other text uses theme colours. onClick is wired only
 * to the reset button, so it can fire only while reviewData is enabled.
 */
@Composable
public fun TvInAppReviewDevSettingsInfoView(
    reviewData: InAppReviewSettingsData?,
    labelColor: Color,
    onClick: () -> Unit
) {
    // Tracks focus of the reset button so its label can change colour
    var isButtonFocused by rememberSaveable { mutableStateOf(false) }
    // Read once and reused for every size below.
    val dimensions = DimensionsHolder.size
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caption resolves titleResId only when both reviewData and the id are non-null, then
        // uppercases it; otherwise it falls back to an empty string.
        CommonTextView(
            modifier = Modifier
                .padding(vertical = dimensions.forDevice(12).value),
            text = reviewData?.titleResId?.let { stringResource(it) }
                ?.uppercase().orEmpty(),
            style = Theme.typography.label,
            color = labelColor
        )

        // Padding comes before background, so the 12-unit vertical gap sits outside the tinted
        // rounded card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensions.forDevice(12).value)
                .background(
                    color = Theme.colors.light10,
                    shape = RoundedCornerShape(dimensions.forDevice(12).value)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weights split the space left after the 24-unit spacer in a 0.8 to 0.2 ratio while
            // the button box is present; without it this column is the only weighted child and
            // takes all of that space.
            Column(
                modifier = Modifier
                    .weight(0.8f)
                    .padding(
                        horizontal = dimensions.forDevice(16).value,
                        vertical = dimensions.forDevice(24).value,
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    dimensions.forDevice(4).value
                ),
                horizontalAlignment = Alignment.Start
            ) {
                CommonTextView(
                    text = reviewData?.enabledText.orEmpty(),
                    style = Theme.typography.body3,
                    color = Theme.colors.textPrimary,
                )
                // Together with spacedBy, this puts 4 + 8 + 4 = 16 units between the enabled text
                // and the first trigger; when details are hidden it is just trailing space.
                Spacer(Modifier.height(dimensions.forDevice(8).value))
                // takeIf hides the trigger list and last-prompt text when reviewData is null or
                // isEnabled is false; an empty triggerStates leaves only the last-prompt line.
                reviewData?.takeIf { it.isEnabled }?.let { data ->
                    data.triggerStates.forEach { trigger ->
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.spacedBy(
                                dimensions.forDevice(4).value
                            ),
                            horizontalAlignment = Alignment.Start
                        ) {
                            // Each trigger gets its own column, so its description is followed by
                            // an 8-unit spacer plus the outer 4-unit spacing before the next item.
                            CommonTextView(
                                text = trigger.description,
                                style = Theme.typography.body3,
                                color = Theme.colors.textPrimary,
                            )
                            Spacer(Modifier.height(dimensions.forDevice(8).value))
                        }
                    }
                    // Long last-prompt text is cut to two lines.
                    CommonTextView(
                        text = data.lastPromptText,
                        style = Theme.typography.body3,
                        color = Theme.colors.textPrimary,
                        maxLines = 2,
                    )
                }
            }
            // This spacer stays even when the button is hidden, so the left column always stops 24
            // units short of the card's end.
            Spacer(Modifier.width(dimensions.forDevice(24).value))
            // Same enabled check as the details above, so the button and the details always appear
            // together.
            if (reviewData?.isEnabled == true) {
                Box(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(0.2f)
                        .padding(vertical = dimensions.forDevice(12).value)
                        .align(Alignment.CenterVertically),
                    contentAlignment = Alignment.Center,
                ) {
                    // The focus listener sits on the button itself and feeds isButtonFocused,
                    // which the label reads below.
                    CommonButtonView(
                        modifier = Modifier
                            .wrapContentSize()
                            .onFocusChanged { focusState -> isButtonFocused = focusState.isFocused },
                        onClick = onClick,
                        contentPadding = PaddingValues(
                            horizontal = dimensions.forDevice(12).value,
                            vertical = dimensions.forDevice(4).value
                        ),
                        colors = CommonButtonColors(
                            containerColor = Theme.colors.light20,
                            contentColor = Theme.colors.textPrimary,
                            focusedContainerColor = Theme.colors.white1,
                            focusedContentColor = Theme.colors.textTertiary,
                        ),
                        shape = CommonButtonShape(
                            shape = RoundedCornerShape(
                                dimensions.forDevice(28).value
                            )
                        ),
                        scale = CommonButtonScale(
                            focusedScale = 1.05f
                        )
                    ) {
                        // The label colour is picked here rather than left to the button, and the
                        // two branches match the focusedContentColor and contentColor passed
                        // above.
                        CommonTextView(
                            text = "RESET",
                            style = Theme.typography.body3,
                            color = if (isButtonFocused) {
                                Theme.colors.textTertiary
                            } else {
                                Theme.colors.textPrimary
                            }
                        )
                    }
                }
            }
        }
    }
}
