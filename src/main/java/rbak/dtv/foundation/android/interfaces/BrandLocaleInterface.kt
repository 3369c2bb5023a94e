package rbak.dtv.foundation.android.interfaces

/**
 * Brand locale configuration interface for localization capabilities.
 * This interface provides brand-specific locale and language configuration for the app.
 */
interface BrandLocaleInterface {

    /*
     * Available languages for the app (ISO 639-1 codes)
     * Example: ["en", "fr", "br", "de", "hi", "ml", "sn", "yo"]
     */
    val availableLanguages: List<String>

    /*
     * Fallback/default language when saved language is not available
     * Example: "en"
     */
    val fallbackLanguage: String
}
