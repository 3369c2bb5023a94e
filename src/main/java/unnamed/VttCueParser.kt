package unnamed

import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import timber.log.Timber

object VttCueParser {
    @JvmField
    val timestampPattern = Regex(
        """^\s*([\d:.,]+)\s*-->\s*([\d:.,]+)"""
    )

    @JvmField
    val blankLinePattern = Regex("""\n[ \t]*\n""")

    /**
     * Parses a WebVTT thumbnail track into time-ordered image cues with media3's
     * WebVTT parser. Cue payloads follow the convention `imageuri#xywh=x,y,w,h`,
     * optionally with a `pixel:` fragment prefix. Returns null when media3 altered
     * a cue payload.
     */
    fun parseWebVttCues(text: String, sourceUri: String): ArrayList<ThumbnailCue>? {
        val cues = ArrayList<ThumbnailCue>()
        var altered = false

        val parser = WebvttParser()
        val bytes = text.toByteArray(Charsets.UTF_8)
        parser.parse(bytes, 0, bytes.size, SubtitleParser.OutputOptions.allCues()) { cuesWithTiming ->
            for (cue in cuesWithTiming.cues) {
                val payload = cue.text?.toString() ?: continue
                // If media3 rewrote any payload, the whole parse returns null rather than partial
                // results.
                if (!text.contains(payload)) {
                    altered = true
                    continue
                }
                val region = parseThumbnailCue(payload, sourceUri) ?: continue
                // Integer division truncates, so 1500999 µs becomes 1500 ms.
                cues.add(ThumbnailCue(startMs = cuesWithTiming.startTimeUs / 1000, region = region))
            }
        }

        if (altered) {
            Timber.w("media3 altered a thumbnail cue payload; using lenient parser: %s", sourceUri)
            return null
        }

        // Sorted here so callers get cues in time order whatever order the parser emits them.
        cues.sortBy { it.startMs }
        return cues
    }

    /**
     * Parses a single cue payload of the form `relative/or/absolute/uri#xywh=x,y,w,h`
     * (optionally with a `pixel:` fragment prefix). Relative image URIs are resolved
     * against [baseUri]. Returns null when no valid `xywh` fragment is found.
     */
    fun parseThumbnailCue(payload: String, baseUri: String): ImageCueRegion? {
        val hashIndex = payload.indexOf('#')
        // Rejects both a missing '#' and an empty image URI before it.
        if (hashIndex <= 0) return null

        val imageUri = payload.substring(0, hashIndex).trim()
        val fragment = payload.substring(hashIndex + 1).trim()
        if (!fragment.startsWith("xywh=")) return null

        val coords = fragment.substringAfter("xywh=")
            .removePrefix("pixel:")
            .split(',')
        if (coords.size != 4) return null

        val resolvedUri = try {
            // For example, base "a/thumbs.vtt" with "s.jpg" resolves to "a/s.jpg". An unparsable
            // URI falls back to the raw imageUri.
            java.net.URI(baseUri).resolve(imageUri).toString()
        } catch (_: Exception) {
            imageUri
        }

        return try {
            // Negative offsets and zero or negative sizes yield null.
            ImageCueRegion(
                x = coords[0].trim().toInt(),
                y = coords[1].trim().toInt(),
                width = coords[2].trim().toInt(),
                height = coords[3].trim().toInt(),
                imageUri = resolvedUri
            ).takeIf { it.x >= 0 && it.y >= 0 && it.width > 0 && it.height > 0 }
        } catch (_: NumberFormatException) {
            null
        }
    }

    /** Parses `HH:MM:SS.mmm`, `MM:SS.mmm`, or either with a `,` millisecond separator. */
    fun parseTimecodeMillis(timecode: String): Long? {
        val normalized = timecode.trim().replace(',', '.')
        if (normalized.isEmpty()) return null

        val secondsPart = normalized.substringBefore('.')
        // With no '.', the fraction defaults to "0", giving 0 ms.
        val fractionPart = normalized.substringAfter('.', "0")

        return try {
            val (hours, minutes, seconds) = secondsPart.split(':').let { parts ->
                when (parts.size) {
                    // Two parts are read as minutes and seconds, and hours default to 0.
                    2 -> Triple(0L, parts[0].toLong(), parts[1].toLong())
                    3 -> Triple(parts[0].toLong(), parts[1].toLong(), parts[2].toLong())
                    else -> return null
                }
            }

            // The fraction is padded or cut to 3 digits: ".5" gives 500 and ".12345" gives 123. So
            // "01:02.5" becomes 62 * 1000 + 500 = 62500.
            val millis = fractionPart.padEnd(3, '0').take(3).toLong()
            ((hours * 3600 + minutes * 60 + seconds) * 1000) + millis
        } catch (_: NumberFormatException) {
            null
        }
    }
}
