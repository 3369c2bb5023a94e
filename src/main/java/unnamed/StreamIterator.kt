/*
 * Iterates values from a JSON stream. Each next call decodes one value with a fresh StreamDecoder.
 * hasNext is true until the reader's next token is 10.
 */
package unnamed

import kotlinx.serialization.json.Json

internal class StreamIterator<T>(
    private val json: Json,
    private val reader: JsonStreamReader,
    private val serializer: DeferredSerializer,
) : Iterator<T> {

    override fun hasNext(): Boolean {
        return reader.peekNextToken() != 10
    }

    /**
     * This decodes without checking the next token, so callers should check hasNext first.
     */
    override fun next(): T {
        val arrayStreamDecoder =
            StreamDecoder(json, StreamMode.OBJ, reader, serializer.descriptor, null)
        return arrayStreamDecoder.decodeSerializableValue<T>(serializer)
    }
}
