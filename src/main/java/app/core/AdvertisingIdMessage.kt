/*
 * Lazily builds a log message reporting the advertising ID and limit-ad-tracking flag being set.
 */
package app.core

internal class AdvertisingIdMessage(private val advertisingId: String, private val limitAdTracking: Boolean) :
    Function0<String> {

    override fun invoke(): String = "Setting Google Advertising ID: $advertisingId and limit-ad-tracking: $limitAdTracking"
}
