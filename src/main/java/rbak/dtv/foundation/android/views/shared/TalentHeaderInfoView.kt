/*
 * Lays out a talent header from one ProductModel: the avatar, then an inner column of title,
 * country and discipline metadata, and an optional teaser. Alignment, text alignment, spacing and
 * title style are each chosen from three device alternatives through Value.forDevice or
 * Size.forDevice. The focus machine and click callback go only to the description view. Three
 * private previews render the first provided talent with every optional argument left at its
 * default.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.cards.tv.TvHeaderFocusStateMachine
import rbak.dtv.foundation.android.extensions.TalentHeaderAvatarSizeInDp
import rbak.dtv.foundation.android.extensions.talentAvatarUrl
import rbak.dtv.foundation.android.extensions.talentCountry
import rbak.dtv.foundation.android.extensions.talentCountryFlagUrl
import rbak.dtv.foundation.android.extensions.talentDiscipline
import rbak.dtv.foundation.android.extensions.talentTeaser
import rbak.dtv.foundation.android.previews.PreviewTalentsProvider
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ProductModel
import kotlinx.collections.immutable.ImmutableList

/**
 * Talent header: avatar above a column with the talent's name, metadata and,
 * when present, the teaser description. Alignment and spacing depend on the device.
 */
@Composable
fun TalentHeaderInfoView(
    talent: ProductModel,
    modifier: Modifier = Modifier,
    machine: TvHeaderFocusStateMachine? = null,
    onDescriptionClick: (() -> Unit)? = null,
) {
    // Computed once so that the avatar URL request and the displayed avatar use the same size.
    val avatarSize = TalentHeaderAvatarSizeInDp()
    // Shared by both columns so the avatar and the text block line up on the same edge.
    val ct = Value.forDevice(Alignment.Start, Alignment.CenterHorizontally, Alignment.Start)
    // Title text fills the full width, so column alignment cannot position it; this TextAlign
    // keeps the text on the same edge as the column items.
    val offset = Value.forDevice(TextAlign.Start, TextAlign.Center, TextAlign.Start)

    // Outer spacing separates the avatar from the text block and is larger than the inner spacing
    // in the first device alternative (24 against 16).
    Column(
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(24, 16, 16).value),
        horizontalAlignment = ct,
        modifier = modifier,
    ) {
        // The size is converted with dpToInt before building the URL, while the view itself
        // receives the Dp value.
        TalentAvatarView(
            talent.talentAvatarUrl(LocalContext.current, avatarSize.dpToInt()),
            avatarSize,
        )
        // Inner spacing is 16 in the first device alternative and 12 in the other two.
        Column(
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(16, 12, 12).value),
            horizontalAlignment = ct,
        ) {
            // A single line with an ellipsis keeps long names from pushing the metadata down.
            CommonTextView(
                modifier = Modifier.fillMaxWidth(),
                text = talent.title,
                style = Value.forDevice(Theme.typography.h2, Theme.typography.h5, Theme.typography.h3),
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = offset
            )
            // The country flag URL is passed through the parameter named countryCode.
            TalentHeaderMetadataView(
                primaryText = talent.talentCountry,
                countryCode = talent.talentCountryFlagUrl,
                secondaryText = talent.talentDiscipline,
                modifier = Modifier.fillMaxWidth(),
            )
            // If the teaser is null, no description is shown, and machine and onDescriptionClick
            // have no effect.
            talent.talentTeaser?.let {
                // The title is passed as well as the teaser text.
                TalentHeaderDescriptionView(
                    it,
                    talent.title,
                    Modifier.fillMaxWidth(),
                    machine,
                    onDescriptionClick
                )
            }
        }
    }
}

/**
 * Calls first() on the provided list, which throws if the provider supplies no talents.
 */
@Composable
private fun TalentHeaderInfoPhonePreview(
    @PreviewParameter(PreviewTalentsProvider::class) talents: ImmutableList<ProductModel>
) {
    BasePreview {
        // Only the talent is passed, so this preview has no focus machine and no description
        // click.
        TalentHeaderInfoView(talents.first())
    }
}

@Composable
private fun TalentHeaderInfoTabletPreview(
    @PreviewParameter(PreviewTalentsProvider::class) talents: ImmutableList<ProductModel>
) {
    // Its content is identical to the phone preview.
    BasePreview {
        TalentHeaderInfoView(talents.first())
    }
}

@Composable
private fun TalentHeaderInfoTvPreview(
    @PreviewParameter(PreviewTalentsProvider::class) talents: ImmutableList<ProductModel>
) {
    // Its content is identical to the other two previews.
    BasePreview {
        TalentHeaderInfoView(talents.first())
    }
}
