/*
 * Draws a tablet talent header. A clipped box stacks three layers: a preview, a gradient over the
 * whole box, and a bottom-left column holding the talent info and an optional more-details button.
 * Tapping the description or the button writes the sheet content to show into one remembered
 * state. While that state is non-null, TalentMoreDetailsSheet is composed after the box, and its
 * dismiss callback sets the state back to null, which closes it.
 */
package rbak.dtv.foundation.android.cards.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds

import rbak.dtv.foundation.android.extensions.HeaderCardContentWidthInDp
import rbak.dtv.foundation.android.extensions.HeaderContainerHeightInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.TalentHeaderBottomPaddingInDp
import rbak.dtv.foundation.android.extensions.TalentHeaderInfoToButtonsSpacingInDp
import rbak.dtv.foundation.android.extensions.hasTalentMoreDetails
import rbak.dtv.foundation.android.extensions.talentSocialLinks
import rbak.dtv.foundation.android.extensions.talentTeaser
import rbak.dtv.foundation.android.views.mobile.MobileHeaderGradientView
import rbak.dtv.foundation.android.views.mobile.MobileTalentMoreDetailsButton
import rbak.dtv.foundation.android.views.mobile.TalentMoreDetailsSheet
import rbak.dtv.foundation.android.views.mobile.TalentSheetContent
import rbak.dtv.foundation.android.views.shared.PreviewView
import rbak.dtv.foundation.android.views.shared.TalentHeaderInfoView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt

import unnamed.DimensionsHolder
import unnamed.HeaderCardData

@Composable
fun TabletTalentHeaderCard(
    headerCardData: HeaderCardData,
    isVisible: Boolean,
    title: String?,
    onSocialLinkClick: (String) -> Unit,
    onTalentLinkClick: (String) -> Unit
) {
    // Null means no sheet is open. Both tap handlers write into this single state, so a second tap
    // replaces the shown content rather than stacking another sheet.
    val selectedSheetState = remember { mutableStateOf<TalentSheetContent?>(null) }
    val product = headerCardData.product

    // heightIn sets only a minimum, so the box can grow taller with its content. clipToBounds
    // keeps the preview from drawing outside the box.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = HeaderContainerHeightInDp())
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        // Value.forOrientation receives the full screen width and the screen width minus the
        // navigation rail. For example, a 1000 screen width with an 80 dp rail gives 920 as the
        // second option.
        val previewWidth = Value.forOrientation(
            ScreenWidthInDpValue(),
            ScreenWidthInDpValue() - NavigationRailWidthInDp().dpToInt()
        )

        PreviewView(
            product,
            previewWidth,
            true,
            false,
            isVisible
        )

        // matchParentSize sizes the gradient to the box after the box is measured, so the gradient
        // never changes the box's own size.
        MobileHeaderGradientView(
            modifier = Modifier.matchParentSize()
        )

        // The column is aligned bottom-start and width-capped, so the info and button sit over the
        // lower part of the preview.
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .widthIn(max = HeaderCardContentWidthInDp())
                .padding(
                    horizontal = DimensionsHolder.forDevice(
                        tablet = 32,
                    ).value,
                    vertical = TalentHeaderBottomPaddingInDp()
                ),
            verticalArrangement = Arrangement.spacedBy(TalentHeaderInfoToButtonsSpacingInDp()),
            horizontalAlignment = Alignment.Start
        ) {
            TalentHeaderInfoView(
                talent = product,
                onDescriptionClick = {
                    selectedSheetState.value = TalentSheetContent.DESCRIPTION_ONLY
                }
            )

            // Only the button depends on hasTalentMoreDetails. The description tap always stays
            // available and opens DESCRIPTION_ONLY.
            if (product.hasTalentMoreDetails) {
                MobileTalentMoreDetailsButton(
                    onClick = {
                        selectedSheetState.value = TalentSheetContent.EXTRAS
                    }
                )
            }
        }
    }

    // The details sheet is shown outside the header box while a section is selected
    val activeSheetContent = selectedSheetState.value
    if (activeSheetContent != null) {
        // The sheet's onSocialClick calls onTalentLinkClick, and its onSeeFull calls
        // onSocialLinkClick. The function's title parameter is passed as seeFullUrl, while the
        // sheet title comes from product.title.
        TalentMoreDetailsSheet(
            title = product.title,
            description = product.talentTeaser,
            socialLinks = product.talentSocialLinks,
            seeFullUrl = title,
            onSocialClick = onTalentLinkClick,
            content = activeSheetContent,
            onSeeFull = onSocialLinkClick,
            onDismiss = {
                selectedSheetState.value = null
            }
        )
    }
}
