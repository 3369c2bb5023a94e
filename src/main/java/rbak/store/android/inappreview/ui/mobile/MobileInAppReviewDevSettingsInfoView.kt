/*
 * Renders a developer panel that shows in-app review settings below a thin divider: an uppercase
 * title, a status line and, only when the settings are enabled, each trigger description, the last
 * prompt text and a reset button. A null settings value collapses all of this to empty text with
 * no trigger list and no button. The only state comes from the parameters, and the reset action is
 * handed straight to the button's click handler.
 */
package rbak.store.android.inappreview.ui.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.PrimaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.InAppReviewSettingsData

/**
 * The color parameter tints only the title; every other text uses the theme's primary text color.
 */
@Composable
fun MobileInAppReviewDevSettingsInfoView(
    settings: InAppReviewSettingsData?,
    color: Color,
    onReset: () -> Unit

) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The divider is 2 units thick on both mobile and tablet, separating this panel from
        // whatever sits above it.
        HorizontalDivider(
            modifier = Modifier.height(Size.forDevice(mobile = 2, tablet = 2).value),
            color = Theme.colors.light10
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = Size.forDevice(mobile = 8, tablet = 8).value,
                    horizontal = Size.forDevice(mobile = 16, tablet = 16).value
                ),
            verticalArrangement = Arrangement.spacedBy(
                Size.forDevice(mobile = 4, tablet = 4).value
            ),
            horizontalAlignment = Alignment.Start,
        ) {

            // If settings or its titleResId is null, the chain falls through to orEmpty, so the
            // title text view is still laid out but shows an empty string; uppercasing happens
            // after the resource is resolved.
            val title = settings?.titleResId?.let { stringResource(it) }?.uppercase().orEmpty()
            CommonTextView(
                modifier = Modifier
                    .padding(vertical = Size.forDevice(mobile = 8, tablet = 8).value),
                text = title,
                style = Theme.typography.label,
                color = color,
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The weights split the width left after the fixed spacer 70/30 with the button;
                // when the button is hidden, this column is the only weighted child and takes all
                // of that width.
                Column(
                    modifier = Modifier.weight(0.7f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // The status text is shown whether or not the settings are enabled, and is
                    // empty when settings is null.
                    CommonTextView(
                        text = settings?.enabledText.orEmpty(),
                        style = Theme.typography.body3,
                        color = Theme.colors.textPrimary
                    )

                    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 4, tablet = 4).value))

                    // Because settings is a parameter, the equality check smart-casts it to
                    // non-null inside this block, so its members are read without safe calls.
                    if (settings?.isEnabled == true) {

                        settings.triggerStates.forEach { triggerState ->

                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.spacedBy(
                                    Size.forDevice(mobile = 2, tablet = 2).value
                                ),
                                horizontalAlignment = Alignment.Start
                            ) {

                                // Inside each trigger's column the 2-unit spacedBy gap plus the
                                // 4-unit spacer leave 6 units below every description.
                                CommonTextView(
                                    text = triggerState.description,
                                    style = Theme.typography.body3,
                                    color = Theme.colors.textPrimary
                                )

                                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 4, tablet = 4).value))
                            }
                        }

                        // Text longer than two lines is cut off at the second line.
                        CommonTextView(
                            text = settings.lastPromptText,
                            style = Theme.typography.body3,
                            color = Theme.colors.textPrimary,
                            maxLines = 2
                        )
                    }
                }

                // This is the only size here that differs by device (12 on mobile, 16 on tablet),
                // and it is laid out even when the button below is hidden.
                Spacer(modifier = Modifier.width(Size.forDevice(mobile = 12, tablet = 16).value))

                // This repeats the enabled check, so a disabled or null settings value removes the
                // reset button entirely.
                if (settings?.isEnabled == true) {

                    CommonButtonView(
                        modifier = Modifier
                            .wrapContentHeight()
                            .weight(0.3f)
                            .align(Alignment.CenterVertically),
                        onClick = onReset,
                        colors = PrimaryButtonColors(),
                        content = { resetButton() }
                    )
                }
            }
        }
    }
}
