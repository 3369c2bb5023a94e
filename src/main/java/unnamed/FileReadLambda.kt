/*
 * Runs one of two suspending reads, chosen by caseType: 0 loads from a StoreHolder, and any other
 * value reads a file through its reader.
 */
package unnamed

import java.io.FileNotFoundException

class FileReadLambda(
    private val captured: Any,
    private val caseType: Byte,
) {
    suspend operator fun invoke(): Any? = when (caseType) {
        0.toByte() -> storeCase(captured as StoreHolder)
        else -> fileCase(captured as FileReadParams)
    }

    /**
     * Load failures are caught and turned into a DataError with the store's current status code;
     * in both cases the result is paired with true.
     */
    private suspend fun storeCase(store: StoreHolder): ObjectPair<DataResult, Boolean> =
        ObjectPair(
            try {
                store.load(true) as DataResult
            } catch (e: Throwable) {
                val code = store.statusSource().currentCode()
                DataError(code, e)
            },
            true,
        )

    private suspend fun fileCase(params: FileReadParams): Any? {
        val reader = params.reader
        val file = params.file
        return try {
            file.inputStream().use { reader.read(it) }
        } catch (e: FileNotFoundException) {
            // A missing file yields the reader's default; otherwise the read is retried once.
            if (!file.exists()) return reader.defaultValue()
            try {
                file.inputStream().use { reader.read(it) }
            } catch (ex: Exception) {
                // A second FileNotFoundException, though the file existed, is wrapped with the
                // parent directory by createDirectBootException; other exceptions propagate
                // unchanged.
                if (ex is FileNotFoundException) throw createDirectBootException(file.parent, ex)
                throw ex
            }
        }
    }
}
