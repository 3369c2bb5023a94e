package unnamed

/** What a badge says (live, on now, duration, maturity rating...): the app's badge types. */
typealias BadgeKind = rbak.dtv.foundation.android.models.enums.BadgeType
typealias BadgeType = rbak.dtv.foundation.android.models.enums.BadgeType
