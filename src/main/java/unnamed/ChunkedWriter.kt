/*
 * Writes each emitted flow value to a byte sink as an encoded, charset-converted chunk. The
 * source's delimiter bytes go between consecutive values, and the sink is flushed after every
 * value.
 */
package unnamed

import java.nio.charset.Charset

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.KSerializer

class ChunkedWriter(
        val sink: ByteSink,
        val source: ByteSource,
        val encoder: u16,
        val serializer: KSerializer<*>,
        val charset: Charset
) : FlowCollector<Any?> {
    var index = 0

    override suspend fun emit(value: Any?): Unit {
        // Post-increment: after Int.MAX_VALUE emissions the counter wraps negative, and the check
        // below turns that into an exception.
        val i = index++
        if (i < 0) {
            throw ArithmeticException("Index overflow has happened")
        }

        // Every element but the first is preceded by the separator
        if (i > 0) {
            val separator = source.delimiter
            SerializationUtils.writeBytes(sink, separator, separator.size)
        }

        val encoded = encoder.format.encode(serializer as dga<Any?>, value)
        val bytes = TextBytes.encode(encoded, charset)
        SerializationUtils.writeBytes(sink, bytes, bytes.size)
        sink.flush()
    }
}
