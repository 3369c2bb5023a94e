/*
 * Fixed locale settings for the brand: the language codes it offers, with English as the fallback
 * language.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.interfaces.BrandLocaleInterface

object BrandLocale: BrandLocaleInterface {
    override val availableLanguages: List<String> = listOf(
        "en",
        "es",
        "de",
        "fr",
        "it",
        "ja",
        "pl",
        "pt",
        "tr"
    )

    override val fallbackLanguage: String = "en"
}
