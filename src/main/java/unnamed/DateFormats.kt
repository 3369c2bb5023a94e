package unnamed

import java.time.format.DateTimeFormatter

object DateFormats {
    /** Date and time to the second, as the developer settings show them. */
    val DATE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
}
