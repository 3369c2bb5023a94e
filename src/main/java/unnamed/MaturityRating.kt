package unnamed

import rbak.dtv.foundation.android.models.shared.MaturityBadgeInfo

/** The maturity rating shown with a media item. */
typealias MaturityRating = MaturityBadgeInfo
