/*
 * Serializes ULong as an inline kotlin.ULong value backed by Long, reinterpreting the 64 bits in
 * both directions, so ULong.MAX_VALUE is written as -1 and read back unchanged.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ULongSerializer : KSerializer<ULong> {
    override val descriptor: SerialDescriptor =
        InlineDescriptors.create("kotlin.ULong", Long.serializer())

    override fun deserialize(decoder: Decoder): ULong {
        return decoder.decodeInline(descriptor).decodeLong().toULong()
    }

    override fun serialize(encoder: Encoder, value: ULong) {
        encoder.encodeInline(descriptor).encodeLong(value.toLong())
    }
}
