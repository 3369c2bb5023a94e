package unnamed

import java.util.Locale
import kotlin.time.Duration.Companion.milliseconds

/**
 * What the app adds to the player's geek mode overlay (e.g. the bookmark of the played video).
 */
interface GeekModeAppInfoInterface {
    fun getUpdatedAppInfo(): List<InfoSource>
}

/**
 * Adds the line [label]: [value]; a missing value shows as "Unknown" when [showUnknown], else the
 * line is left out.
 */
fun MutableList<InfoLine>.addRow(label: String, value: String?, showUnknown: Boolean) {
    when {
        value != null -> add(InfoLine(label, value))
        showUnknown -> add(InfoLine(label, "Unknown"))
    }
}

/** [durationMs] as a clock in [locale]'s digits: "MM:SS", or "H:MM:SS" from one hour on. */
fun formatDuration(durationMs: Long, locale: Locale): String =
    durationMs.milliseconds.toComponents { hours, minutes, seconds, _ ->
        if (hours == 0L) {
            String.format(locale, "%02d:%02d", minutes, seconds)
        } else {
            String.format(locale, "%d:%02d:%02d", hours, minutes, seconds)
        }
    }
