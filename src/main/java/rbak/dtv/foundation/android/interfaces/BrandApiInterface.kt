package rbak.dtv.foundation.android.interfaces

/**
 * Brand interface for API configuration.
 * This interface allows each brand to configure its own API settings.
 */
interface BrandApiInterface {
    /**
     * The brand's API namespace.
     */
    val namespace: String

    /**
     * The brand's config file suffix.
     */
    val configSuffix: String
}
