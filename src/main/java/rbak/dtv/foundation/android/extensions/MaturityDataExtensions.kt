/*
 * Converts MaturityData into the two badge models the UI uses, sharing the display-type mapping
 * through BadgeAnnotationModel.getBadgeDisplayType.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeKind
import unnamed.BadgeTone
import rbak.dtv.foundation.android.models.shared.MaturityBadgeInfo
import unnamed.MaturityData

/**
 * The annotation always uses a dark tone, and it carries no advisories.
 */
fun MaturityData.toBadgeAnnotation(): BadgeAnnotationModel =
    BadgeAnnotationModel(
        value = value,
        type = BadgeKind.MATURITY_RATING,
        displayType = BadgeAnnotationModel.getBadgeDisplayType(display),
        style = BadgeTone.DARK,
        fileName = fallbackText
    )
/**
 * Keeps the advisories, dropping any entry that is not a String, but carries no fallback text or
 * tone.
 */
fun MaturityData.toMaturityBadgeInfo(): MaturityBadgeInfo =
    MaturityBadgeInfo(
        value = value,
        display = BadgeAnnotationModel.getBadgeDisplayType(display),
        advisories = advisories.filterIsInstance<String>()
    )
