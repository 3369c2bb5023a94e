/*
 * Immutable value holder pairing a CDN location and domain identifier with a logging switch.
 */
package rbak.dtv.foundation.android.managers

internal data class OneTrustConfiguration(
    val cdnLocation: String,
    val domainId: String,
    val enableLogging: Boolean
)
