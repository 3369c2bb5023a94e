/*
 * Builds a log line listing the asset directory's files, each mapped by AssetFileNameTransform and
 * joined with " , ".
 */
package app.core

import java.io.File

internal class TriggeredAssetFilesLog(private val files: Array<File>) : Function0<String> {
    override fun invoke(): String {
        return "Local triggered asset directory contains files: " +
            files.joinToString(" , ", transform = AssetFileNameTransform)
    }
}
