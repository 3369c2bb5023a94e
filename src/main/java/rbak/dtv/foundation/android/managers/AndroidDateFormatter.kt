/*
 * Implements DateFormatterInterface by delegating to date extension functions. Only relative
 * formatting guards against failure: it logs any exception through Timber and returns null.
 */
package rbak.dtv.foundation.android.managers

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale

import timber.log.Timber

import rbak.dtv.foundation.android.extensions.toDateStringWithYearIfNeeded
import rbak.dtv.foundation.android.extensions.toRelativeString
import rbak.dtv.foundation.android.interfaces.DateFormatterInterface

class AndroidDateFormatter : DateFormatterInterface {

    /**
     * Passes every argument straight through, so an exception from the extension reaches the
     * caller.
     */
    override fun formatDate(zonedDateTime: ZonedDateTime, locale: Locale, withYear: Boolean, zoneId: ZoneId): String? {

        return zonedDateTime.toDateStringWithYearIfNeeded(locale, withYear, zoneId)
    }

    override fun formatRelativeDate(zonedDateTime: ZonedDateTime, zoneId: ZoneId): String? = try {

        val relativeString = zonedDateTime.toRelativeString(zoneId)

        relativeString
    }
    catch (exception: Exception) {

        Timber.e("Exception while formatting relative date: $exception")

        null
    }
}
