/*
 * Returns the fixed text logged when a download is skipped because the output filename is null or
 * blank.
 */
package app.core

internal class BlankOutputFilenameMessage : () -> String {
    override fun invoke() = "Output filename null or blank. File not downloaded."
}
