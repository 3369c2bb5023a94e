/*
 * Renders a product's header block: a title drawn as a logo image or as text, optional badges and
 * dates, an expandable description with an optional maturity rating footer, and a partner message,
 * stacked and pinned to the bottom of the space it is given. ProductDescriptionView reads
 * everything from one ProductDescriptionModel and hands badge and date layout to
 * BadgesAndDatesView when the caller passes no badge slot of its own. Alignment, text styles,
 * spacing and some behaviour are picked per device through forDevice, so each variant in a call
 * has to be checked when changing one. The preview functions at the end render the view with
 * sample models.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.common.CommonTitleTreatmentView
import rbak.dtv.foundation.android.extensions.forDevice
import rbak.dtv.foundation.android.extensions.imageHeightInDp
import rbak.dtv.foundation.android.extensions.logoOrientation
import rbak.dtv.foundation.android.extensions.maturityRatingImageUrl
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOrUpOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.extensions.titleTreatmentLogoURL
import rbak.dtv.foundation.android.models.shared.ProductDescriptionModel
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonExpandableTextView
import rbak.views.android.common.views.common.CommonMaturityRatingView
import rbak.views.android.common.views.common.CommonTextView
import kotlinx.collections.immutable.persistentListOf

/**
 * Callers steer behaviour through the parameters: onClick receives the expand change from the
 * description, onUp, onLeft and onRight are bound only to the first device variant's key handlers,
 * showMoreEnabled only takes effect in that first variant, and isCancelled decides whether the
 * Down key is consumed there. titleBeforeLogo is drawn above the title, and a non-null badges slot
 * replaces the model-driven badges. All the key handling sits on the description, so none of it
 * exists when the description is null or blank.
 */
@Composable
fun ProductDescriptionView(
    model: ProductDescriptionModel,
    onClick: (Boolean) -> Unit = { },
    onUp: () -> Unit = { },
    onLeft: () -> Unit = { },
    onRight: () -> Unit = { },
    showMoreEnabled: Boolean = false,
    isCancelled: Boolean = false,
    titleBeforeLogo: @Composable (() -> Unit)? = null,
    badges: @Composable (() -> Unit)? = null
) {
    // The logo height comes from the model's logo orientation, turned into dp and then into an
    // int, and the same value is used for both mobile and tablet sizing.
    val logoHeight = model.logoOrientation.imageHeightInDp().dpToInt()
    // The title treatment URL is built for the current context from that height and a fixed 650,
    // both converted to pixels; a null or empty result makes the view fall back to a text title
    // below.
    val logoUrl = model.logoImage.titleTreatmentLogoURL(
        LocalContext.current,
        Size.forDevice(mobile = logoHeight, tablet = logoHeight).px,
        Size.forDevice(650).px,
    )
    Box {
        // The row spans the full width and sits at the bottom of the outer Box, bottom-start or
        // bottom-center depending on the device variant.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Value.forDevice(Alignment.BottomStart, Alignment.BottomCenter, Alignment.BottomStart)),
        ) {
            // Aligning to Bottom keeps the content pinned to the row's lower edge when the row is
            // taller than the content.
            Box(modifier = Modifier.align(Alignment.Bottom)) {
                // Title, badges and description are read out as a single accessibility node
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics(mergeDescendants = true) {},
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Value.forDevice(
                        Alignment.Start,
                        Alignment.CenterHorizontally,
                        Alignment.Start,
                    ),
                ) {
                    // Title and badges share this inner column so they line up with each other,
                    // independent of the description and partner message below.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Value.forDevice(
                            Alignment.Start,
                            Alignment.CenterHorizontally,
                            Alignment.Start,
                        ),
                    ) {
                        // The spacer is added only together with titleBeforeLogo, so a missing
                        // slot leaves no gap above the title.
                        titleBeforeLogo?.let {
                            it()
                            Spacer(modifier = Modifier.height(Size.forDevice(24, 16, 16).dp))
                        }

                        // A usable logo URL wins over the text title; the model title still serves
                        // as the image's content description so the name is announced.
                        if (!logoUrl.isNullOrEmpty()) {
                            CommonTitleTreatmentView(
                                logoUrl,
                                model.logoOrientation,
                                contentDescription = model.title,
                            )
                            Spacer(modifier = Modifier.height(Size.forDevice(24, 16, 16).dp))
                        } else {
                            // The text fallback is capped at two lines and follows the same
                            // per-device alignment as the surrounding column.
                            CommonTextView(
                                modifier = Modifier.wrapContentSize(),
                                text = model.title,
                                style = Value.forDevice(
                                    Theme.typography.h2,
                                    Theme.typography.h5,
                                    Theme.typography.h3,
                                ),
                                color = Theme.colors.white1,
                                maxLines = 2,
                                textAlign = Value.forDevice(TextAlign.Start, TextAlign.Center, TextAlign.Start),
                            )
                            // In the third device variant this gap is 12 rather than the 16 used
                            // after a logo; the other variants match.
                            Spacer(modifier = Modifier.height(Size.forDevice(24, 16, 12).dp))
                        }

                        when {
                            // An explicit badges slot takes priority; the model's badges and dates
                            // show only when there is no slot and showBadgesOrDates() is true,
                            // otherwise nothing is drawn here.
                            badges != null -> badges.invoke()
                            model.showBadgesOrDates() -> BadgesAndDatesView(model)
                        }
                    }

                    // A null or blank description removes the whole section, including its leading
                    // spacer.
                    model.description?.takeUnless { it.isBlank() }?.let { description ->
                        Spacer(modifier = Modifier.height(Size.forDevice(24, 16, 12).dp))
                        // Setting the content description on this wrapper gives accessibility the
                        // full description text, whatever the expandable view happens to show.
                        Box(modifier = Modifier.semantics { contentDescription = description }) {
                            // Only the first device variant gets key handlers; the Up and Left
                            // handlers always consume their keys, while Down is consumed only when
                            // isCancelled is false. model.showMore is passed as isCollapsed,
                            // descriptionText is null for the first two variants and becomes an
                            // empty string through orEmpty, and expanding is possible only in the
                            // first variant when showMoreEnabled is true.
                            CommonExpandableTextView(
                                modifier = Value.forDevice(
                                    Modifier
                                        .onKeyEventPerformActionModifier(
                                            keys = persistentListOf(Key.DirectionUp),
                                            shouldCapture = true,
                                            action = onUp,
                                        )
                                        .onKeyEventPerformActionModifier(
                                            keys = persistentListOf(Key.DirectionLeft),
                                            shouldCapture = true,
                                            action = onRight,
                                        )
                                        .onKeyEventPerformActionModifier(
                                            keys = persistentListOf(Key.DirectionDown),
                                            shouldCapture = !isCancelled,
                                            action = onLeft,
                                        )
                                        .onKeyEventLeftOrUpOpenNavMenuModifier(0, 0),
                                    Modifier,
                                    Modifier,
                                ),
                                text = description,
                                textAlign = Value.forDevice(TextAlign.Start, TextAlign.Center, TextAlign.Start),
                                isCollapsed = model.showMore,
                                expandLabel = stringResource(R.string.description_more_button),
                                descriptionTitle = model.title,
                                descriptionText = Value.forDevice(
                                    null,
                                    null,
                                    stringResource(R.string.alert_button_go_back),
                                ).orEmpty(),
                                dividerColor = Value.forDevice(
                                    Theme.colors.dark3,
                                    Theme.colors.dark2,
                                    Theme.colors.dark3,
                                ),
                                enabled = Value.forDevice(showMoreEnabled, false, false),
                                onExpandChange = onClick,
                                footer = model.maturityBadgeInfo?.let { info ->
                                    @Composable {
                                        // The footer exists only when the model carries maturity
                                        // badge info; onBadgeEvent turns each rating into its
                                        // image URL for the given context and size.
                                        CommonMaturityRatingView(
                                            modifier = Modifier
                                                .padding(horizontal = Size.forDevice(24, 16, 16).dp),
                                            horizontalAlignment = Value.forDevice(
                                                Arrangement.Center,
                                                Arrangement.Start,
                                                Arrangement.Start,
                                            ),
                                            model = info,
                                            onBadgeEvent = { rating, context, size ->
                                                rating.maturityRatingImageUrl(context, size)
                                            },
                                        )
                                    }
                                },
                            )
                        }
                    }

                    // The partner message is always composed, using the model's message and image
                    // endpoint, and its parts are merged into one accessibility node.
                    PartnerMessageView(
                        modifier = Modifier
                            .wrapContentHeight()
                            .semantics(mergeDescendants = true) {},
                        message = model.message,
                        imageEndpoint = model.messageImage,
                        horizontal = Value.forDevice(
                            Arrangement.Start,
                            Arrangement.Center,
                            Arrangement.Start,
                        ),
                        style = Theme.typography.label,
                    )
                }
            }
        }
    }
}

/**
 * Lays out the model's badges, date range and header badges in one wrapping row, spaced 12 apart
 * vertically when the items wrap onto more lines.
 */
@Composable
private fun BadgesAndDatesView(model: ProductDescriptionModel) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The FlowRow fills the width in the first and third variants but wraps its content in the
        // second, where its items are centered.
        FlowRow(
            modifier = Modifier
                .wrapContentHeight()
                .forDevice(
                    Modifier.fillMaxWidth(),
                    Modifier.wrapContentWidth(),
                    Modifier.fillMaxWidth(),
                ),
            horizontalArrangement = Value.forDevice(Arrangement.Start, Arrangement.Center, Arrangement.Start),
            verticalArrangement = Arrangement.spacedBy(
                Size.forDevice(12, 12, 12).dp,
                Alignment.CenterVertically,
            ),
        ) {
            BadgeDescriptionView(
                badges = model.badges,
            )

            // The date range is struck through when the model is cancelled, and spacing is 10 only
            // when badges precede it; with no badges it gets null. For example, two badges give
            // spacing 10, while an empty badge list gives null.
            DateRangeView(
                modifier = Modifier.align(Alignment.CenterVertically),
                start = model.localStartTime,
                end = model.localEndTime,
                showYear = model.showTime,
                strikeThrough = model.isCancelled,
                spacing = if (model.badges.isNotEmpty()) Size.forDevice(10, 10, 10).dp else null,
                suffix = model.dateRangeSeparator,
            )

            // Header badges appear only when there is at least one badge and the model has no
            // date, so a dated product never shows them.
            HeaderBadgesView(
                text = model.headerBadgesInfo,
                showBadge = model.badges.isNotEmpty() && !model.hasDate,
                modifier = Modifier.align(Alignment.CenterVertically),
            )
        }
    }
}

/**
 * Each preview wraps the view in BasePreview and passes one sample model, leaving every other
 * parameter at its default.
 */
@Preview
@Composable
private fun PreviewEventWithTime() {
    BasePreview {
        ProductDescriptionView(model = previewUpcomingPlayStreetsProduct())
    }
}

/**
 * Renders the alternate sample model with default callbacks and no slots.
 */
@Preview
@Composable
private fun PreviewEventNoTime() {
    BasePreview {
        ProductDescriptionView(model = previewUpcomingPlayStreetsAlternate())
    }
}

/**
 * Renders the delayed sample model through the same default path.
 */
@Preview
@Composable
private fun PreviewUpcomingEvent() {
    BasePreview {
        ProductDescriptionView(model = previewDelayedPlayStreetsProduct())
    }
}

/**
 * Renders the film sample model.
 */
@Preview
@Composable
private fun PreviewFilm() {
    BasePreview {
        ProductDescriptionView(model = previewArtOfFlightProduct())
    }
}

/**
 * Renders the live padel sample model.
 */
@Preview
@Composable
private fun PreviewLiveEvent() {
    BasePreview {
        ProductDescriptionView(model = previewLivePadelProduct())
    }
}

/**
 * Renders the show sample model.
 */
@Preview
@Composable
private fun PreviewShow() {
    BasePreview {
        ProductDescriptionView(model = previewWhoIsJobProduct())
    }
}
