package rbak.dtv.foundation.android.extensions

import unnamed.BadgeAnnotationModel
import unnamed.BadgeKind
import unnamed.BadgeTone
import unnamed.MaturityBadgeInfo
import unnamed.MaturityData

/**
 * The annotation always uses a dark tone and animation, and it carries no advisories.
 */
fun MaturityData.toBadgeAnnotation(): BadgeAnnotationModel =
    BadgeAnnotationModel(
        value = value,
        type = BadgeKind.MATURITY_RATING,
        displayType = display.toBadgeDisplayType(),
        tone = BadgeTone.DARK,
        isAnimated = true,
        description = description
    )
/**
 * Advisories are kept here but not on the badge annotation.
 */
fun MaturityData.toMaturityBadgeInfo(): MaturityBadgeInfo =
    MaturityBadgeInfo(
        value = value,
        displayType = display.toBadgeDisplayType(),
        advisories = advisories,
        description = description
    )
