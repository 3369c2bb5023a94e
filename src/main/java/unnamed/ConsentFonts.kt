package unnamed

import rbak.dtv.foundation.android.R

/**
 * The fonts the consent banner and preference center use, by the consent SDK's font name, as
 * font resource ids.
 */
interface ConsentFonts {
    fun fonts(): Map<String, Int>?
}

/** The app's own typeface in the three weights the consent screens use. */
class AppConsentFonts : ConsentFonts {
    override fun fonts(): Map<String, Int> = mapOf(
        "regular" to R.font.bull_regular,
        "medium" to R.font.bull_medium,
        "bold" to R.font.bull_bold,
    )
}
