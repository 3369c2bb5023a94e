/*
 * Draws the mobile portrait player's info block from a TvControlState: a title, an optional
 * subtitle and a row of badges inside one focusable column, plus a description and an action
 * button that show only while playback is inactive. A LayoutState flag, isPlaybackActive, decides
 * both of those conditional parts, so they appear and disappear together. Key events on the
 * focused column go to the caller through onKeyEvent. Clicking the button calls both action
 * callbacks.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.tv.material3.MaterialTheme
import com.dorrilix.player.extension.focusAndOnKeyEvent
import com.dorrilix.player.views.shared.BadgeAnnotationView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.models.SecondaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.LayoutState
import unnamed.TvControlState

/**
 * The caller supplies rootElementFocus, which is attached to the inner column. fallbackSubtitle
 * takes the place of a null description.
 */
@Composable
fun MobilePortraitPlayerInfoView(
    modifier: Modifier = Modifier,
    state: TvControlState,
    rootElementFocus: FocusRequester,
    layoutState: LayoutState,
    onKeyEvent: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    fallbackSubtitle: String,
) {
    val badges = state.badges

    // Only a null description falls back to fallbackSubtitle. A present but empty description is
    // kept, unlike the title rule below.
    val fallbackDescription = state.description ?: fallbackSubtitle
    // A missing or blank title falls back to the default title
    val headerTitle = state.title?.takeUnless { it.isBlank() } ?: state.fallbackTitle

    Column(
        modifier
            .fillMaxWidth()
            .padding(
                bottom = Size.forDevice(mobile = 24).dp,
                start = Size.forDevice(mobile = 24).dp,
                end = Size.forDevice(mobile = 24).dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This inner column is the focus target for rootElementFocus. It is made focusable, and
        // mergeDescendants makes accessibility services read the title, subtitle and badges as a
        // single node.
        Column(
            Modifier
                .fillMaxWidth()
                .focusAndOnKeyEvent(rootElementFocus) { onKeyEvent(); false }
                .focusable(true)
                .semantics(mergeDescendants = true) {},
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTextView(
                modifier = Modifier.wrapContentSize(),
                text = headerTitle,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
                style = Theme.typography.h6,
                color = Theme.colors.textPrimary
            )

            // The 8 dp gap after the title is drawn even when the subtitle below is skipped.
            Spacer(Modifier.height(Size.forDevice(mobile = 8).dp))

            // An empty subtitle string leaves out the whole text view rather than rendering an
            // empty line.
            state.subtitle.takeIf { it.isNotEmpty() }?.let {
                CommonTextView(
                    modifier = Modifier.wrapContentHeight(),
                    text = it,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Start,
                    style = Theme.typography.label,
                    color = Theme.colors.textSecondary
                )
            }

            Row(
                modifier = Modifier.padding(top = Size.forDevice(mobile = 12).dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Only elements that are BadgeAnnotationModel are drawn. Others are dropped
                // silently, and a null list draws no badges. Each badge is followed by an 8 dp
                // spacer, which also separates the last badge from the description.
                badges?.filterIsInstance<BadgeAnnotationModel>()?.forEach {
                    BadgeAnnotationView(model = it)
                    Spacer(Modifier.width(Size.forDevice(mobile = 8).dp))
                }

                // The description shares the badge row and is cut to one line with an ellipsis. It
                // is hidden during playback, using the same flag that hides the button below.
                if (!layoutState.isPlaybackActive) {
                    CommonTextView(
                        modifier = Modifier.wrapContentSize(),
                        text = fallbackDescription,
                        style = Theme.typography.label,
                        color = Theme.colors.textSecondary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }

        // While playback is active, nothing follows the info column, so the outer column holds
        // only the title block.
        if (!layoutState.isPlaybackActive) {
            Column(Modifier.wrapContentSize(), Arrangement.Center, Alignment.Start) {
                CommonButtonView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = Size.forDevice(mobile = 24).dp,
                            bottom = Size.forDevice(mobile = 24).dp
                        )
                        .height(Size.forDevice(mobile = 42).dp),
                    onClick = {
                        onPrimaryAction()
                        onSecondaryAction()
                    },
                    colors = SecondaryButtonColors(),
                    shape = CommonButtonShape(MaterialTheme.shapes.extraLarge),
                    content = portraitPlayerInfoContent,
                )
            }
        }
    }
}
