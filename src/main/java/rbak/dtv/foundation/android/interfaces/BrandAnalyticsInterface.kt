package rbak.dtv.foundation.android.interfaces

/**
 * Brand interface for analytics tracking configuration.
 * This interface provides brand-specific configuration for analytics integrations.
 */
interface BrandAnalyticsInterface {
    /**
     * Application/site name for analytics tracking
     */
    val appName: String

    /**
     * Locale for analytics tracking
     * Example: "en-US", "es-ES"
     */
    val locale: String

    /**
     * Default language code.
     * Example: "en", "sv", "no", "da"
     */
    val defaultLanguage: String
}
