/*
 * Wraps screen content in a gradient background and a screen-filling column with per-device side
 * and top padding, optionally topped by a title. The title is full-width white h2 text, followed
 * by a spacer that separates it from the content. The Modifier extension below supplies the
 * column's size and padding, and TvBasicFrame always calls it with its default oneLine = true.
 */
package rbak.account.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.tv.TvMainBackgroundGradientView

@Composable
fun TvBasicFrame(
    title: String?,
    isCentered: Boolean = false,
    titleSpacerHeight: Dp = Size.forDevice(72, 0, 0).dp,
    content: @Composable ColumnScope.() -> Unit,
)
{
    TvMainBackgroundGradientView {

        Column(
            modifier = Modifier.settingsSizeAndPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        )
        {

            // A null title skips both the text and the spacer, so content then starts right at the
            // top padding.
            title?.let { title ->

                val horizontalAlignment = if (isCentered)
                {
                    TextAlign.Center
                }
                else
                {
                    TextAlign.Start
                }
                CommonTextView(
                    modifier = Modifier.fillMaxWidth(),
                    text = title,
                    style = Theme.typography.h2.copy(color = Theme.colors.white1),
                    textAlign = horizontalAlignment,
                )

                Spacer(Modifier.height(titleSpacerHeight))
            }

            content()
        }
    }
}

@Composable
fun Modifier.settingsSizeAndPadding(
    oneLine: Boolean = true
): Modifier {

    val horizontalPadding = Size.forDevice(380, 0, 0).dp
    // For the first device value, oneLine = true gives 150 and false gives 100; the other two
    // values are 60 either way.
    val topPadding = Size.forDevice(if (oneLine) 150 else 100, 60, 60).dp


    // Positional arguments fill start, top and end; bottom keeps its 0.dp default.
    return fillMaxSize().padding(
        horizontalPadding,
        topPadding,
        horizontalPadding
    )
}
