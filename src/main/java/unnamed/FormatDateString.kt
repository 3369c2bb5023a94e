package unnamed

import android.content.Context
import androidx.annotation.StringRes
import java.text.DateFormat
import java.time.OffsetDateTime
import java.util.Date

/**
 * The string [resourceId] with the ISO-8601 [date] in the user's medium date format, or null when
 * [date] is not a date.
 */
fun Context.formatDateString(date: String, @StringRes resourceId: Int): String? {
    val instant = runCatching { OffsetDateTime.parse(date).toInstant() }.getOrNull() ?: return null
    return getString(resourceId, DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date.from(instant)))
}
