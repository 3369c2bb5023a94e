/*
 * Shortens a device's comma-separated list of height-p-rate formats so that it fits within a
 * session limit of 2600 characters. A null list or one within the limit is returned unchanged. A
 * longer list is parsed, grouped by height, and cut down to the conventional rates plus each
 * height's highest rate. It is then sorted and joined again.
 */
package rbak.dtv.foundation.android.extensions

import unnamed.DeviceCapabilities

const val MAX_SESSION_FORMAT_LENGTH = 2600

private const val HEIGHT_RATE_SEPARATOR = "p"

private val conventionalRefreshRates = setOf(24, 25, 30, 50, 60, 90, 120)

private fun parseSupportedMediaFormat(part: String): Pair<Int, Int>? {
    val height = part.substringBefore(HEIGHT_RATE_SEPARATOR).toIntOrNull()
    // "1080p60" gives 1080 to 60, while entries such as "1080" or "p60" yield null and are
    // dropped.
    val refreshRate = part.substringAfter(HEIGHT_RATE_SEPARATOR, "").toIntOrNull()
    if (height == null || refreshRate == null) return null
    return height to refreshRate
}

val DeviceCapabilities.supportedMediaFormatForSession: String?
    get() {
        val formats = supportedMediaFormats.value
        if (formats == null || formats.length <= MAX_SESSION_FORMAT_LENGTH) return formats

        // Too long for the session: reduce the refresh rates listed per height
        val filtered = formats
            .splitToSequence(",")
            .mapNotNull(::parseSupportedMediaFormat)
            .groupBy({ it.first }, { it.second })
            .mapValues { (_, refreshRates) ->
                refreshRates
                    .filter { it in conventionalRefreshRates }
                    .plus(refreshRates.max())
                    .distinct()
            }

        // Sorting compares the strings, so "2160p60" comes before "720p30".
        val serialized = filtered.flatMap { (height, rates) ->
            rates.map { rate -> "$height$HEIGHT_RATE_SEPARATOR$rate" }
        }.sorted().joinToString(",")

        // Null when no entry parsed or the reduced list still exceeds the limit.
        return serialized.takeIf { it.isNotEmpty() && it.length <= MAX_SESSION_FORMAT_LENGTH }
    }
