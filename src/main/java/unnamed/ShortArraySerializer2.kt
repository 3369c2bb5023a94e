/*
 * Serializer for ShortArray built on PrimitiveArrayCodec. Decoding appends each short to a
 * growable ShortArrayBuffer, and encoding writes elements 0 until size in index order.
 */
package unnamed

import kotlinx.serialization.KSerializer

class ShortArraySerializer2(serializer: KSerializer<*>) : PrimitiveArrayCodec(serializer) {
    override fun collectionSize(o: Any?): Int {
        val array = o as ShortArray
        return array.size
    }

    override fun readElement(decoder: ElementDecoder, index: Int, o: Any?) {
        val builder = o as ShortArrayBuffer
        val w = decoder.decodeShortElement(descriptor, index)
        // Capacity is checked before each store because position can reach the end of the array;
        // the store then advances position by one.
        BufferCapacity.ensureDefault(builder)
        builder.buffer[builder.position++] = w
    }

    override fun toBuilder(o: Any?): Any? {
        val array = o as ShortArray
        val builder = ShortArrayBuffer()
        builder.buffer = array
        // Starting position at the array's length makes decoded elements append after the existing
        // ones.
        builder.position = array.size
        builder.ensureCapacity(10)
        return builder
    }

    override fun empty(): Any? = ShortArray(0)

    override fun writeContent(encoder: ElementEncoder, o: Any?, size: Int) {
        val array = o as ShortArray
        for (i in 0 until size) encoder.encodeShortElement(descriptor, i, array[i])
    }

    companion object {
        @JvmField
        val INSTANCE = ShortArraySerializer2(ShortElementSerializer.instance)
    }
}
