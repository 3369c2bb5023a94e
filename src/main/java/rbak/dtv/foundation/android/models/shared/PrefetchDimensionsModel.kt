package rbak.dtv.foundation.android.models.shared

import unnamed.DevicePixelRatio

/**
 * Screen width, channel card size and device pixel ratio used for image prefetching.
 */
data class PrefetchDimensionsModel(
    val screenWidth: Int,
    val channelCardWidth: Int,
    val channelCardHeight: Int,
    val devicePixelRatio: DevicePixelRatio,
)
