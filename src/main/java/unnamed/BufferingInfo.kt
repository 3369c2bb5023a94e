package unnamed

import java.util.Locale

/**
 * Information about buffering and network conditions
 *
 * @property audioBitrate Audio bitrate in bits per second
 * @property videoBitrate Video bitrate in bits per second
 * @property videoFrameSize Video frame size
 * @property playingFrameRate Current playing frame rate in frames per second
 * @property bufferTime Current buffer time in milliseconds
 * @property currentCdn Current CDN identifier
 */
internal data class BufferingInfo(
    val audioBitrate: Long?,
    val videoBitrate: Long?,
    val videoFrameSize: String?,
    val playingFrameRate: Float?,
    val bufferTime: Long?,
    val currentCdn: String?,
) : InfoSource {
    /**
     * Null fields become rows with no value. Bitrates use integer division, so 128000 shows "128
     * kbps" and 999 shows "0 kbps".
     */
    override fun toInfoSection(isTv: Boolean, locale: Locale): InfoSection {
        val items = IndexOverflowHelper.newListBuilder<InfoItem>()

        InfoFormatter.addRow(
            items,
            "Audio Bitrate",
            audioBitrate?.let { "${it / 1000} kbps" },
            isTv,
        )

        InfoFormatter.addRow(
            items,
            "Video Bitrate",
            videoBitrate?.let { "${it / 1000} kbps" },
            isTv,
        )

        InfoFormatter.addRow(items, "Video Frame Size", videoFrameSize, isTv)
        InfoFormatter.addRow(items, "Buffer Size", null, isTv) // Not available
        // a null bufferTime becomes a row with no value.
        InfoFormatter.addRow(items, "Buffer Time", bufferTime?.let { InfoFormatter.formatMillis(it, locale) }, isTv)

        InfoFormatter.addRow(
            items,
            "Playing Frame Rate",
            playingFrameRate?.let { String.format(locale, "%.2f FPS", it) },
            isTv,
        )

        InfoFormatter.addRow(items, "Current CDN V/A", currentCdn, isTv)

        return InfoSection(
            title = "Buffering & Network",
            items = IndexOverflowHelper.build(items),
        )
    }

    /**
     * Folds fields in declaration order by 31 (961 is 31 squared); a null bufferTime hashes as
     * 0.
     */
    override fun hashCode(): Int {
        var result = (audioBitrate?.hashCode() ?: 0) * 31
        result = (result + (videoBitrate?.hashCode() ?: 0)) * 31
        result = (result + (videoFrameSize?.hashCode() ?: 0)) * 31
        // the always-null buffer size still takes its place in the hash
        result = (result + (playingFrameRate?.hashCode() ?: 0)) * 961
        result = ((bufferTime?.hashCode() ?: 0) + result) * 31
        return result + (currentCdn?.hashCode() ?: 0)
    }

    /**
     * Labels differ from the property names, and bufferSizeBytes is always printed as null.
     */
    override fun toString(): String =
        "GeekModeBufferingInfo(audioBitrateBps=$audioBitrate, videoBitrateBps=$videoBitrate, " +
            "videoFrameSize=$videoFrameSize, playingFrameRateFps=$playingFrameRate, bufferSizeBytes=null, " +
            "bufferTimeMs=$bufferTime, currentCDN=$currentCdn)"
}
