package unnamed

import java.io.File

/**
 * Data file of a batch and its optional metadata file.
 */
data class BatchFiles(
    val file: File,
    val metaFile: File?,
) {

    /**
     * Prints "Batch(...)" rather than the class name, e.g. "Batch(file=a, metaFile=null)" when
     * there is no metadata file.
     */
    override fun toString(): String = "Batch(file=$file, metaFile=$metaFile)"
}
