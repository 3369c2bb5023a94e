/*
 * Supplies the fixed log text for an IOException while closing the bitmap metadata stream.
 */
package app.core

internal class BitmapMetadataCloseErrorMessage : () -> String {
    override fun invoke(): String {
        return "IOException during closing of bitmap metadata download stream."
    }
}
