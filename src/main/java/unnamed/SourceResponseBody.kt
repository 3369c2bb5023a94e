/*
 * Wraps a byte source stream so that closing the body closes the stream.
 */
package unnamed

public data class SourceResponseBody(
    val source: ByteSourceStream
) : AutoCloseable {

    override fun close() {
        source.close()
    }
}
