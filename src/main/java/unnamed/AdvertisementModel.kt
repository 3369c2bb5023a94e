/*
 * Immutable pair of an advertising ID and its tracking-limited flag.
 */
package unnamed

data class AdvertisementModel(val isAdTrackingLimited: Boolean, val advertisingId: String)
