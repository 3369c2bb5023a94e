/*
 * Renders a settings entry: a tappable rounded row with a title, an optional subtitle and an
 * optional caller-supplied trailing control, followed by an optional HTML description. The
 * caller's modifier and onClick apply only to the row, so the description lies outside the tap
 * area. The same horizontal and vertical padding values serve both parts, keeping their text edges
 * aligned.
 */
package rbak.account.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun SettingRowMobile(
    modifier: Modifier = Modifier,
    horizontalPadding: Dp = Size.forDevice(mobile = 16, tablet = 16).value,
    verticalPadding: Dp = Size.forDevice(mobile = 16, tablet = 16).value,
    title: String,
    titleColor: Color = Theme.colors.textPrimary,
    subtitle: String? = null,
    labelColor: Color = Theme.colors.textSecondary,
    description: String? = null,
    valueColor: Color = Theme.colors.textSecondary,
    onClick: () -> Unit = {},
    switchElement: (@Composable (Modifier) -> Unit)? = null,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clip comes before clickable so the press indication is cut to the 10dp corners, and
        // padding comes after so the whole padded area takes taps; with the default empty onClick
        // the row still shows the indication.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .clickable { onClick() }
                .padding(
                    horizontal = horizontalPadding,
                    vertical = verticalPadding
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both this column and the trailing control get weight 1f, so with a control each
            // takes half the spare width; without one this column takes all of it.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                CommonTextView(
                    text = title,
                    style = Theme.typography.body2.copy(
                        color = titleColor
                    )
                )
                // The 5dp gap is added only with a subtitle, so a title-only row stays compact.
                subtitle?.apply {
                    Spacer(modifier = Modifier.height(5.dp))

                    CommonTextView(
                        text = subtitle,
                        style = Theme.typography.label.copy(
                            color = labelColor
                        )
                    )
                }
            }

            if (switchElement != null) {
                switchElement(Modifier.weight(1f))
            }
        }

        // No top padding here, because the row's bottom padding already separates the description
        // from it.
        if (description != null) {
            HtmlContentView(
                modifier = Modifier.padding(
                    start = horizontalPadding,
                    end = horizontalPadding,
                    bottom = verticalPadding
                ),
                html = description,
                color = valueColor,
                style = Theme.typography.label
            )
        }
    }
}
