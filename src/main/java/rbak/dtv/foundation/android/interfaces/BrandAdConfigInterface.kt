package rbak.dtv.foundation.android.interfaces

/**
 * Brand interface for ad key values and configuration.
 * This interface provides brand-specific configuration for advertising.
 */
interface BrandAdConfigInterface {
    /**
     * Application ID for ad targeting key value
     */
    val applicationId: String

    /**
     * Application name for ad targeting key value
     */
    val applicationName: String

    /**
     * Linear stream URL for the brand
     */
    val linearStreamUrl: String
}
