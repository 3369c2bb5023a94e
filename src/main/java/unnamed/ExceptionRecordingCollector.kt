package unnamed

import kotlin.jvm.internal.Ref

class ExceptionRecordingCollector(
    val errorRef: Ref.ObjectRef<Throwable?>,
    val upstream: dg4<Any?>,
) : dg4<Any?> {
    // Stores any failure of the upstream collector before rethrowing it
    override suspend fun emit(value: Any?) {
        try {
            upstream.emit(value)
        } catch (closingError: Throwable) {
            // Recorded before rethrowing so whoever holds errorRef can see which error ended
            // collection.
            errorRef.element = closingError
            throw closingError
        }
    }
}
