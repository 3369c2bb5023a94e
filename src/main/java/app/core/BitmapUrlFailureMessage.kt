/*
 * Formats a bitmap download failure log line that embeds the requested URL.
 */
package app.core

internal class BitmapUrlFailureMessage(private val url: String) : () -> String {
    override fun invoke() = "Failed to get bitmap from url. Url: $url"
}
