/*
 * Lists the selectable refresh rates in milliseconds, with DISABLED carrying the file-level
 * sentinel -1; fromRate turns a stored rate back into an entry.
 */
package rbak.dtv.foundation.android.screens.account.settings.enums

enum class RefreshRateOption(val refreshRateMillis: Long) {
    DISABLED(DISABLED_REFRESH_RATE),
    REFRESH_RATE_5000(5000L),
    REFRESH_RATE_10000(10000L),
    REFRESH_RATE_15000(15000L),
    REFRESH_RATE_20000(20000L),
    REFRESH_RATE_50000(50000L),
    REFRESH_RATE_100000(100000L);

    companion object {

        val default: RefreshRateOption = DISABLED

        // Helper to get the enum from a known value
        fun fromRate(rate: Long): RefreshRateOption {
            // An unlisted rate, such as 7000, falls back to DISABLED.
            return entries.firstOrNull { it.refreshRateMillis == rate } ?: default
        }
    }
}

/**
 * Negative, so it can never equal any of the listed positive rates.
 */
const val DISABLED_REFRESH_RATE = -1L
