/*
 * Supplies corner bug drawables and sizes. Every playback type gets the same
 * theme-mode-to-drawable map. Sizes come only from the default per-form-factor table.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.R

import unnamed.IconSize
import unnamed.BugSize
import unnamed.ThemeMode
import unnamed.PlaybackType as VideoType
import unnamed.VideoTypeIconProvider

internal object BrandCornerBug : VideoTypeIconProvider {
    /**
     * Monochromatic and translucent modes share one drawable, and only colorful mode uses the
     * color one.
     */
    private val cornerBugIcon = mapOf(
        ThemeMode.COLORFUL to R.drawable.ic_color_corner_bug,
        ThemeMode.MONOCHROMATIC to R.drawable.ic_monochromatic_corner_bug,
        ThemeMode.TRANSLUCENT to R.drawable.ic_monochromatic_corner_bug,
    )

    /**
     * A new outer map is built on each call, but all five entries point at the same cornerBugIcon
     * instance.
     */
    override fun getVideoTypeIconMap(): Map<VideoType, Map<ThemeMode, Int?>> = mapOf(
        VideoType.VOD to cornerBugIcon,
        VideoType.DVR_NOT_LIVE to cornerBugIcon,
        VideoType.LIVE to cornerBugIcon,
        VideoType.DVR_LIVE to cornerBugIcon,
        VideoType.NONE to cornerBugIcon,
    )

    override fun getDefaultSize(): IconSize = IconSize(
        tv = BugSize(163, 92),
        phonePortrait = BugSize(65, 36),
        phoneLandscape = BugSize(87, 49),
        tabletPortrait = BugSize(33, 18),
        tabletLandscape = BugSize(60, 33),
    )

    /**
     * This returns an empty map rather than null, so no playback type has its own size entry.
     */
    override fun getVideoTypeSizeMap(): Map<VideoType, IconSize>? =
        emptyMap()
}
