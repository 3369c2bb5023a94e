/*
 * Fetches a WebVTT thumbnail track over HTTP on the IO dispatcher and turns its cues into
 * ThumbnailCue values. loadCues makes the request and hands the body to parse, which pairs each
 * timing line with the image line after it and converts both times through timeMs.
 */
package unnamed

import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Loads a thumbnail track: a WebVTT file whose cues name a sprite image and the tile in it
 * ("sprite.jpg#xywh=0,0,160,90").
 */
class ThumbnailTrackRepository(private val httpClient: OkHttpClient) {
    suspend fun loadCues(track: ThumbnailTrack): List<ThumbnailCue> = withContext(Dispatchers.IO) {
        // A thrown exception, including a malformed time inside parse, is logged and turns the
        // whole result into an empty list.
        runCatching {
            httpClient.newCall(Request.Builder().url(track.url).build()).execute().use { response ->
                if (!response.isSuccessful) return@use emptyList()
                parse(response.body?.string().orEmpty(), track.url)
            }
        }.onFailure { PlayerLogger.instance.w(it, "Thumbnail track failed: %s", track.url) }
            .getOrDefault(emptyList())
    }

    companion object {
        fun parse(vtt: String, baseUrl: String): List<ThumbnailCue> {
            val lines = vtt.lines().map { it.trim() }
            val cues = mutableListOf<ThumbnailCue>()
            for (i in lines.indices) {
                val times = lines[i].split("-->").map { it.trim() }
                if (times.size != 2) continue
                // The target must be the very next line; a blank one skips the cue.
                val target = lines.getOrNull(i + 1)?.takeIf { it.isNotEmpty() } ?: continue
                val image = target.substringBefore("#xywh=")
                // Without "#xywh=" this is empty and the cue is skipped; "s.jpg#xywh=0,90,160,90"
                // gives x 0, y 90, width 160, height 90.
                val xywh = target.substringAfter("#xywh=", "").split(",").mapNotNull { it.trim().toIntOrNull() }
                if (xywh.size != 4) continue
                // A relative image path resolves against the track url, landing beside the .vtt
                // file.
                cues += ThumbnailCue(
                    startMs = timeMs(times[0]),
                    endMs = timeMs(times[1]),
                    imageUrl = URI(baseUrl).resolve(image).toString(),
                    x = xywh[0],
                    y = xywh[1],
                    width = xywh[2],
                    height = xywh[3],
                )
            }
            return cues
        }

        /** "hh:mm:ss.mmm" or "mm:ss.mmm" in milliseconds. */
        private fun timeMs(text: String): Long {
            val parts = text.split(":")
            val seconds = parts.last().toDouble()
            val minutes = parts.getOrNull(parts.size - 2)?.toLong() ?: 0L
            val hours = if (parts.size == 3) parts[0].toLong() else 0L
            // "01:02:03.5" gives 3,600,000 + 120,000 + 3,500 = 3,723,500 ms.
            return (hours * 3_600_000L) + (minutes * 60_000L) + (seconds * 1000).toLong()
        }
    }
}
