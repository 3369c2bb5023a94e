/*
 * Maps each selectable flush interval to its length in milliseconds, with REMOTE holding 0.
 */
package rbak.dtv.foundation.android.screens.account.settings.enums

enum class FlushIntervalOption(val intervalMs: Long) {
    REMOTE(0L),
    FLUSH_INTERVAL_15000(15000L),
    FLUSH_INTERVAL_30000(30000L),
    FLUSH_INTERVAL_60000(60000L),
    FLUSH_INTERVAL_120000(120000L),
    FLUSH_INTERVAL_300000(300000L);

    companion object {

        val default: FlushIntervalOption = REMOTE

        // Helper to get the enum from a known value
        fun fromInterval(intervalMs: Long?): FlushIntervalOption {
            // A null or unlisted value, such as 45000, matches no entry and yields REMOTE.
            return entries.firstOrNull { it.intervalMs == intervalMs } ?: default
        }
    }
}
