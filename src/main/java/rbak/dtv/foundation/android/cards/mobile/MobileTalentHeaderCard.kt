/*
 * Shows a mobile talent header with a full-width preview, a gradient over it, and talent info
 * anchored to the bottom, plus a details sheet that opens over the header. A single remembered
 * `activeSheet` value controls the sheet. Tapping the description sets it to `DESCRIPTION_ONLY`,
 * the more-details button sets it to `EXTRAS`, and dismissing clears it to null. The two
 * social-link callbacks are passed straight through to the sheet.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import rbak.dtv.foundation.android.extensions.HeaderContainerHeightInDp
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
import unnamed.DimensionsHolder
import unnamed.HeaderCardData

@Composable
fun MobileTalentHeaderCard(
    headerCardData: HeaderCardData,
    isPreviewEnabled: Boolean,
    extraText: String?,
    onSocialLinkClick: (String) -> Unit,
    onSheetSocialLinkClick: (String) -> Unit,
) {
    // Null means no sheet is shown; any non-null value both opens the sheet and picks which
    // content it renders.
    var activeSheet by remember { mutableStateOf<TalentSheetContent?>(null) }
    val product = headerCardData.product

    // `clipToBounds` stops the preview from drawing outside the header, and `heightIn` keeps the
    // header at least the standard header height even when the preview is shorter.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = HeaderContainerHeightInDp())
            .clipToBounds(),
        contentAlignment = Alignment.TopStart,
    ) {
        PreviewView(
            product = product,
            width = ScreenWidthInDpValue(),
            isActive = true,
            isCard = false,
            allowVideo = isPreviewEnabled,
        )

        // The gradient is drawn after the preview, so it sits on top of it, and `matchParentSize`
        // makes it cover the whole box whatever size the preview has.
        MobileHeaderGradientView(modifier = Modifier.matchParentSize())

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(
                    horizontal = DimensionsHolder.Default.forDevice(
                        0,
                        24,
                        0,
                        0,
                        0
                    ).dp,
                    vertical = TalentHeaderBottomPaddingInDp()
                ),
            verticalArrangement = Arrangement.spacedBy(TalentHeaderInfoToButtonsSpacingInDp()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TalentHeaderInfoView(
                talent = product,
                onDescriptionClick = { activeSheet = TalentSheetContent.DESCRIPTION_ONLY },
            )

            // Without more details there is no button, so the `EXTRAS` sheet can't be opened and
            // only the description sheet is reachable.
            if (product.hasTalentMoreDetails) {
                MobileTalentMoreDetailsButton(
                    onClick = { activeSheet = TalentSheetContent.EXTRAS }
                )
            }
        }
    }

    // The delegated `var` is copied into a local `val` so Kotlin can smart-cast it to non-null for
    // the `content` argument.
    val sheetContent = activeSheet
    if (sheetContent != null) {
        // The "see full" action is routed to `onSocialLinkClick`, the same callback the header
        // uses, while social icons inside the sheet use `onSheetSocialLinkClick`; `seeFullUrl` may
        // be null.
        TalentMoreDetailsSheet(
            title = product.title,
            description = product.talentTeaser,
            content = sheetContent,
            socialLinks = product.talentSocialLinks,
            seeFullUrl = extraText,
            onSocialClick = onSheetSocialLinkClick,
            onSeeFull = onSocialLinkClick,
            onDismiss = { activeSheet = null }
        )
    }
}
