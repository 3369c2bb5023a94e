/*
 * Builds an error message giving the absolute path of a preferences file that does not end in
 * .xml.
 */
package app.core

import java.io.File

internal class SharedPrefsPathError(private val file: File) : Function0<String> {
    /**
     * @return the error message
     */
    override fun invoke(): String {
        return "SharedPreferences file is expected to end in .xml. Path: ${file.absolutePath}"
    }
}
