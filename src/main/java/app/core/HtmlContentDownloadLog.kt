/*
 * Builds a log line giving the source and destination of a downloaded HTML content zip.
 */
package app.core

internal class HtmlContentDownloadLog(private val source: String, private val destination: String) : Function0<String> {
    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Html content zip downloaded. $source to $destination"
    }
}
