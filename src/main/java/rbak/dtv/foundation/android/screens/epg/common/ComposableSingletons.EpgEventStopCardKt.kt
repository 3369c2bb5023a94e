/*
 * Defines composable lambdas that preview the EPG event stop widgets with fixed sample data: date
 * chips, a stop row, a pair of cards and a premium card. Each lambda only delegates to a private
 * renderer. Three of the five lambdas wrap their content in WithPreviewEntitlementChecker. The
 * premium card renderer is shared: premiumStopCardContent shows it bare, while
 * premiumStopCardPreviewContent shows it under a NoEntitlement checker. Spacing comes from
 * Size.forDevice, which takes separate mobile and tv values.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.theme.android.extensions.Size

import unnamed.EntitlementKeys
import unnamed.FeatureEntitlementChecker
import unnamed.NoEntitlement

internal val dateChipRowPreviewContent: @Composable () -> Unit = {
    renderDateChipRow()
}


@Composable
private fun renderDateChipRow() {
    // Both forDevice values are 16 here, and 12 for the gap, so padding and spacing are the same
    // on mobile and TV.
    Row(
        modifier = Modifier.padding(Size.forDevice(mobile = 16, tv = 16).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 12, tv = 12).dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Samples three date shapes: a single day, a span inside one month (8 to 16 JUN), and a
        // span crossing months (28 JUN to 5 JUL). The first chip passes day and month
        // positionally.
        EpgEventStopDateChip("11", "JUN")
        EpgEventStopDateChip(day = "8", month = "JUN", endDay = "16")
        EpgEventStopDateChip(day = "28", month = "JUN", endDay = "5", endMonth = "JUL")
    }
}


/**
 * By its code this shows the premium card rather than a stop row; it differs from
 * premiumStopCardContent only by the NoEntitlement wrapper.
 */
internal val premiumStopCardPreviewContent: @Composable () -> Unit = {
    renderStopRowPreview()
}


@Composable
private fun renderStopRowPreview() {
    // Previews the card without the premium entitlement granted
    WithPreviewEntitlementChecker(NoEntitlement) {
        renderPremiumStopCard()
    }
}


internal val stopRowColumnPreviewContent: @Composable () -> Unit = {
    renderColumnPreview()
}


@Composable
private fun renderColumnPreview() {
    // No checker argument is given, so the wrapper's default applies, unlike the NoEntitlement
    // call above.
    WithPreviewEntitlementChecker {
        renderStopRowColumn()
    }
}


@Composable
private fun renderStopRowColumn() {
    // Unlike the row previews, padding and spacing grow from 16 dp on mobile to 24 dp on TV.
    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(Size.forDevice(mobile = 16, tv = 24).dp),
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 16, tv = 24).dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // subMonth is null, so only the single day and month are supplied, and the row carries the
        // live badge from previewLiveBadge.
        EpgEventStopRow(
            day = "11",
            month = "JUN",
            subMonth = null,
            eventTitle = "Rally Kenya 2026",
            dateTimeLabel = "Jun 11 \u00b7 8 AM",
            locationLabel = "Nairobi, Kenya",
            badgeText = previewLiveBadge(),
            entitlementChecker = FeatureEntitlementChecker(null),
            onClick = {},
        )
        // A zero-height child still takes a slot in the spacedBy arrangement, so one 16 or 24 dp
        // gap follows the row.
        Spacer(modifier = Modifier.height(0.dp))
    }
}


internal val twoCardRowPreviewContent: @Composable () -> Unit = {
    renderStopCardPreview()
}


@Composable
private fun renderStopCardPreview() {
    WithPreviewEntitlementChecker {
        renderTwoCardRow()
    }
}


@Composable
private fun renderTwoCardRow() {
    Row(
        modifier = Modifier.padding(Size.forDevice(mobile = 16, tv = 16).dp),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 12, tv = 12).dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Both boxes take weight 1f, so the two cards share the width left after the 12 dp gap
        // equally.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            EpgEventStopCard(
                imageUrl = null,
                eventTitle = "Rally Kenya 2026",
                dateTimeLabel = "Jun 11 \u00b7 8 AM",
                locationLabel = "Nairobi, Kenya",
                badgeText = previewLiveBadge(),
                entitlementChecker = FeatureEntitlementChecker(null),
                onClick = {},
            )
        }
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
            // This card has a longer title and null badgeText, to contrast with the badged card
            // beside it.
            EpgEventStopCard(
                imageUrl = null,
                eventTitle = "Premier Padel 2026 World Finals",
                dateTimeLabel = "Jun 12 \u00b7 9:30 AM",
                locationLabel = "Milan, Italy",
                badgeText = null,
                entitlementChecker = FeatureEntitlementChecker(null),
                onClick = {},
            )
        }
    }
}


internal val premiumStopCardContent: @Composable () -> Unit = {
    renderPremiumStopCard()
}


@Composable
private fun renderPremiumStopCard() {
    Box(
        modifier = Modifier.padding(Size.forDevice(mobile = 16, tv = 16).dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Only this card passes an entitlement key; every other sample passes
        // FeatureEntitlementChecker(null).
        EpgEventStopCard(
            imageUrl = null,
            eventTitle = "Rally Kenya 2026",
            dateTimeLabel = "Jun 11 \u00b7 8 AM",
            locationLabel = "Nairobi, Kenya",
            badgeText = previewLiveBadge(),
            entitlementChecker = FeatureEntitlementChecker(EntitlementKeys.of("premium-content-access")),
            onClick = {},
        )
    }
}
