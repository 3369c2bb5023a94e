/*
 * Holds a snapshot of player state and turns it into an InfoSection titled "Player State". It adds
 * one row per field in a fixed order, and each row gets the compact flag.
 */
package unnamed

import java.util.Locale

data class GeekModePlayerStateInfo(
    val playerState: String,
    val volume: Float,
    val playerFrameSize: SuppressionReason?,
    val currentVideoSegment: String?,
    val playerManifestUrl: String?,
) : InfoSource {
    override fun toInfoSection(
        isCompact: Boolean,
        locale: Locale,
    ) = InfoSection(
        title = "Player State",
        content =
            buildList {
                addInfoRow("Player State", playerState, isCompact)
                // The volume goes through toPercent, and a percent sign is appended.
                addInfoRow("Volume", "${volume.toPercent()}%", isCompact)
                addInfoRow(
                    label = "Player Frame Size",
                    value = playerFrameSize?.run { "$width × $height" },
                    isCompact = isCompact,
                )
                addInfoRow("Current Video Segment", currentVideoSegment, isCompact)
                addInfoRow("Manifest URL", playerManifestUrl, isCompact)
            },
    )
}
