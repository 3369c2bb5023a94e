/*
 * Builds a log message with the event's pretty-printed JSON; the event must be an AttributeUpdate
 * or the cast throws.
 */
package app.core

import com.braze.support.JsonUtils

internal class LogEventMessage(private val event: LoggableEvent) : Function0<String> {
    override fun invoke(): String = "Attempting to log event: " + JsonUtils.getPrettyPrintedString((event as AttributeUpdate).forJsonPut())
}
