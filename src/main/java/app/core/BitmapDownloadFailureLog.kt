/*
 * Builds the error text for a failed bitmap download from the HTTP response code and the string
 * form of the URL.
 */
package app.core

import java.net.URL

internal class BitmapDownloadFailureLog(
    private val responseCode: Int,
    private val url: URL,
) : Function0<String> {
    /**
     * @return the error message
     */
    override fun invoke(): String {
        return "HTTP response code was $responseCode. Bitmap with url $url could not be downloaded."
    }
}
