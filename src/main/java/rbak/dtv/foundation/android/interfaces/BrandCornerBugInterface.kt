package rbak.dtv.foundation.android.interfaces

import unnamed.IconSize
import unnamed.ThemeMode
import unnamed.VideoType

/**
 * Infrastructure for mapping VideoType to size information.
 * Each brand defines which video types support corner bugs and their specific sizes.
 */
interface BrandCornerBugInterface {

    /**
     * Get the icon resource for a specific video type and theme state.
     * 
     * @param videoType The video type to get icon for
     * @param state The theme mode
     * @return DrawableRes ID or null if no icon available for this combination
     */
    fun getIconForState(videoType: VideoType, state: ThemeMode): Int? {
        // This returns null both when the video type has no entry and when it has no icon for this
        // theme.
        return videoTypeIconMap[videoType]?.get(state)
    }

    /**
     * Get the size information for a specific video type.
     * 
     * @param videoType The video type to get size for
     * @return IconSize for the video type, or default size if not found
     */
    fun getIconSize(videoType: VideoType): IconSize {
        // An empty or partial size map is allowed, because missing types fall back to defaultSize.
        return videoTypeSizeMap[videoType] ?: defaultSize
    }

    /**
     * Whether any theme mode has an icon for the given video type.
     */
    fun hasAnyIconDefinedForType(videoType: VideoType): Boolean {
        // This checks every ThemeMode entry and is true if even one theme maps to an icon.
        return ThemeMode.entries.any { getIconForState(videoType, it) != null }
    }

    /**
     * Whether a monochromatic icon exists for the given video type.
     */
    fun hasMonochromaticIcon(videoType: VideoType): Boolean {
        // This is true only when MONOCHROMATIC maps to an icon, even if other themes do.
        return getIconForState(videoType, ThemeMode.MONOCHROMATIC) != null
    }

    /**
     * Default size to return when no size is defined for a video type.
     */
    val defaultSize: IconSize

    /**
     * Nested map of VideoType to ThemeMode-specific icon DrawableRes IDs.
     * If a VideoType doesn't have an entry, getIconForState will return null.
     */
    val videoTypeIconMap: Map<VideoType, Map<ThemeMode, Int>>

    /**
     * Map of VideoType to IconSize.
     * If a VideoType doesn't have an entry, defaultSize will be returned.
     * Default implementation returns empty map - override for brand-specific sizes.
     */
    val videoTypeSizeMap: Map<VideoType, IconSize>
        get() = emptyMap()
    
}
