/*
 * Serializes a LongArray as an indexed sequence of Long elements on top of
 * PrimitiveArraySerializer. writeContent encodes each element by its index, while decoding appends
 * each element it reads into a LongArrayBuilder.
 */
package unnamed

import kotlinx.serialization.KSerializer

class LongArraySerializer(primitiveSerializer: KSerializer<Long>) : PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(primitiveSerializer) {

    companion object {

        public val INSTANCE: LongArraySerializer = LongArraySerializer(Long.serializer())
    }

    override fun sizeOf(array: LongArray): Int = array.size

    override fun readElement(decoder: CompositeDecoder, index: Int, builder: LongArrayBuilder) {
        val element = decoder.decodeLongElement(descriptor, index)
        builder.ensureCapacity()
        // Writes at the current position and then advances it, so elements land in the order they
        // are read.
        builder.buffer[builder.position++] = element
    }

    override fun toBuilder(array: LongArray): LongArrayBuilder {
        val builder = LongArrayBuilder()
        builder.buffer = array
        // Places the position at the end of the existing contents, so decoded elements are
        // appended after them.
        builder.position = array.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): LongArray = LongArray(0)

    override fun writeContent(encoder: CompositeEncoder, value: LongArray, size: Int) {
        for (index in 0 until size) {
            encoder.encodeLongElement(descriptor, index, value[index])
        }
    }
}
