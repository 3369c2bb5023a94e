package unnamed

import rbak.dtv.foundation.android.models.enums.BadgeStyleType

/** The light or dark look of a badge. */
typealias BadgeTone = BadgeStyleType
typealias BadgeStyle = BadgeStyleType
