package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import rbak.dtv.foundation.android.extensions.cardPrimaryBadge
import rbak.dtv.foundation.android.extensions.cardSecondaryBadge
import rbak.dtv.foundation.android.extensions.toBadgeAnnotations

import unnamed.DimensionsHolder
import unnamed.Location

/**
 * Badge overlay filling the parent box: the secondary badge derived from [badges] top-left
 * ([padding] in from the edge), a lock top-right when [locked], and a bottom-left column holding
 * the primary badge followed by [columnContent].
 */
@Composable
fun BoxScope.BadgeOverlay(
    padding: Dp,
    /** Badge models to derive the annotations from. */
    badges: List<Location>? = null,
    /** Label passed on to the primary badge, or null. */
    primaryLabel: String? = null,
    locked: Boolean = false,
    bottomPadding: Dp = padding,
    lockSize: Dp = DimensionsHolder.forDevice(80, 60, 60).dp,
    columnContent: @Composable ColumnScope.() -> Unit = {},
) {
    // Keyed on [badges], so the annotations are derived again only when a different list is
    // passed.
    val annotations = remember(badges) { badges.toBadgeAnnotations() }
    val secondary = remember(annotations) { annotations.cardSecondaryBadge() }
    // Keyed on [primaryLabel] too, so a label change rebuilds only the primary badge.
    val primary = remember(annotations, primaryLabel) { annotations.cardPrimaryBadge(primaryLabel) }
    // matchParentSize covers the parent without taking part in its measurement, so the badges
    // never change the parent's size.
    Box(Modifier.matchParentSize()) {
        // Secondary badge top-left over the artwork, and the lock top-right.
        secondary?.let {
            Box(Modifier.align(Alignment.TopStart).padding(padding)) {
                BadgeAnnotationView(model = it)
            }
        }
        // Size comes before padding, so the padding sits inside [lockSize]: 60dp with 8dp padding
        // leaves a 44dp lock.
        if (locked) LockBadgeView(Modifier.align(Alignment.TopEnd).size(lockSize).padding(padding))
        Column(
            modifier = Modifier.align(Alignment.BottomStart).padding(bottomPadding),
            content = {
                primary?.let { BadgeAnnotationView(model = it) }
                columnContent()
            },
        )
    }
}
