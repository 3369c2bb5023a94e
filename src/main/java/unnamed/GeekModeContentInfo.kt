/*
 * Turns played-content details into an InfoSection titled "Content Info" by adding one labelled
 * item per field. Durations and positions are formatted as time, and the frame rate with two
 * decimals, using the given locale.
 */
package unnamed

import java.util.Locale

/**
 * Details of the played content, shown as the "Content Info" section.
 */
data class GeekModeContentInfo(
    val contentTitle: String?,
    val crid: String?,
    val videoId: String?,
    val durationMs: Long?,
    val currentPosition: Long?,
    val manifestType: String?,
    val dynamicRange: String?,
    val contentFrameRateFps: Float?,
) : InfoSource {
    override fun toInfoSection(
        useDisplayFormat: Boolean,
        locale: Locale,
    ): InfoSection {
        // Items are added in a fixed order, which sets their order in the section. Formatting runs
        // only through ?.let, so a null field reaches addInfoItem as null rather than as formatted
        // text.
        val items =
            buildList {
                addInfoItem("Content Title", contentTitle, useDisplayFormat)
                addInfoItem("CRID", crid, useDisplayFormat)
                addInfoItem("Video ID", videoId, useDisplayFormat)
                addInfoItem(
                    "Duration",
                    durationMs?.let {
                        it.formatAsTime(locale)
                    },
                    useDisplayFormat,
                )
                addInfoItem(
                    "Current Position",
                    currentPosition?.let {
                        it.formatAsTime(locale)
                    },
                    useDisplayFormat,
                )
                addInfoItem("Manifest Type", manifestType, useDisplayFormat)
                addInfoItem("Dynamic Range", dynamicRange, useDisplayFormat)
                // For example, 29.97f gives "29.97 FPS" with an English locale, and "29,97 FPS"
                // with a locale that uses a comma as its decimal separator.
                addInfoItem(
                    "Content Frame Rate",
                    contentFrameRateFps?.let { String.format(locale, "%.2f FPS", it) },
                    useDisplayFormat,
                )
            }

        return InfoSection(
            title = "Content Info",
            items = items,
        )
    }
}
