/*
 * Turns bookmark state into an info section titled Bookmark with five labelled rows in a fixed
 * order. Each nullable field becomes a display string, or stays null, and is passed to addRow
 * together with the showUnknown flag.
 */
package rbak.dtv.foundation.android.player.geekmode

import java.util.Locale
import unnamed.InfoSection
import unnamed.InfoSource
import unnamed.addRow
import unnamed.formatDuration

data class GeekModeBookmarkInfo(
    val isEnabledFromConfig: Boolean? = null,
    val isEnabledForAsset: Boolean? = null,
    val productId: String? = null,
    val position: Long? = null,
    val percentage: Int? = null
) : InfoSource {
    override fun toInfoSection(showUnknown: Boolean, locale: Locale): InfoSection {
        return InfoSection(
            title = "Bookmark",
            lines = buildList {
                addRow(
                    label = "Enabled from Config",
                    value = isEnabledFromConfig?.toString(),
                    showUnknown = showUnknown
                )
                addRow(
                    label = "Enabled for Asset",
                    value = isEnabledForAsset?.toString(),
                    showUnknown = showUnknown
                )
                addRow(
                    label = "Product Id",
                    value = productId,
                    showUnknown = showUnknown
                )
                addRow(
                    label = "Bookmarked Position",
                    value = position?.let { formatDuration(it, locale) },
                    showUnknown = showUnknown
                )
                addRow(
                    label = "Bookmarked Percentage",
                    value = percentage?.let { "$it%" },
                    showUnknown = showUnknown
                )
            }
        )
    }
}
