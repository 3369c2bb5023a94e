/*
 * Lets a wrapped serializer handle nullable values. serialize sends null to a separate encoder
 * call and any other value to the wrapped serializer. deserialize decodes through that serializer
 * only when decoder.B() returns true, and returns null otherwise.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class NullableSerializer(@JvmField val valueSerializer: KSerializer<*>) : KSerializer<Any?> {

    @JvmField
    val nullableDescriptor: NullableDescriptor = NullableDescriptor(valueSerializer.descriptor)

    override val descriptor: SerialDescriptor
        get() = nullableDescriptor

    override fun deserialize(decoder: Decoder): Any? {
        if (decoder.B()) {
            return decoder.x(valueSerializer as DecodingStrategy<*>)
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: Any?) {
        if (value == null) {
            encoder.o()
        } else {
            encoder.u(valueSerializer as EncodingStrategy<Any?>, value)
        }
    }

    /**
     * Equality and hash use only the wrapped serializer, so wrappers around equal serializers
     * compare equal and hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is NullableSerializer &&
                valueSerializer == other.valueSerializer
    }

    override fun hashCode(): Int {
        return valueSerializer.hashCode()
    }
}
