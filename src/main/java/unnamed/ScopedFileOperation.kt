/*
 * Writes a value into a file opened read-write, passing it to a ValueWriter over a FileSource
 * built from FileHandle.sinkOf, after checking that this scope is not closed. The handle is
 * flushed before the use blocks close the sinks, and a FileNotFoundException is rewrapped with the
 * path's location.
 */
package unnamed

import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

class ScopedFileOperation(
    fileSystem: FileSystem,
    path: FilePath,
    provider: OperationProvider,
) : FileOperation(fileSystem, path, provider), SuspendBlock {

    override suspend fun runWithFile(value: Any?) {
        if ((closedState.value as AtomicBoolean).get()) {
            Errors.illegalState("This scope has already been closed.")
            return
        }

        try {
            fileSystem.openReadWrite(path).use { fileSlot ->
                FileSource(FileHandle.sinkOf(fileSlot)).use { scope ->
                    (provider.value as ValueWriter).write(value, ScopeFunction(scope, 3))

                    // Flush the written data through the handle before the sink is closed
                    val slotHandle = fileSlot
                    // Flushing happens only on a read-write handle, and the closed check runs
                    // under the handle's lock so a closed handle is rejected before flushData.
                    if (slotHandle.readWrite) {
                        val lockRef = slotHandle.lock
                        lockRef.withLock {
                            if (slotHandle.closed) {
                                throw IllegalStateException("closed")
                            }
                        }
                        slotHandle.flushData()
                    } else {
                        Errors.illegalState("file handle is read-only")
                    }
                }
            }
        } catch (e: Exception) {
            // Other exceptions pass through unchanged.
            throw if (e is FileNotFoundException) Exceptions.wrapFileNotFound(path.location().toString(), e) else e
        }
    }
}
