package unnamed

/** How a badge's value string is drawn (text, known image, image URL). */
typealias BadgeDisplayType = rbak.dtv.foundation.android.models.enums.BadgeDisplayType
