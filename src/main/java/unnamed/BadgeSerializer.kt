/*
 * Reads a nullable Badge from JSON and never throws on unexpected input. The decoder reads one
 * element and branches on its type. JsonNull gives null. A `c` element is decoded as a full Badge,
 * and a failure there is logged and turned into null. Any element that is not a `d` is logged and
 * dropped. A `d` with readable content becomes Badge(null, content). Serializing writes null or
 * the full Badge.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import timber.log.Timber

object BadgeSerializer : KSerializer<Badge?> {
    override val descriptor: SerialDescriptor = Badge.serializer().descriptor.let {
        if (!it.b()) NullableSerialDescriptor(it) else it
    }

    override fun deserialize(decoder: Decoder): Badge? {
        // A decoder that is not a JsonElementDecoder cannot supply an element, so the result is
        // null rather than an exception.
        val jsonDecoder = decoder as? JsonElementDecoder ?: return null
        val field = jsonDecoder.readElement()
        when (field) {
            JsonNull -> return null
            is kotlinx.serialization.json.c -> {
                // runCatching confines a malformed badge object to this field, so the enclosing
                // decode still succeeds with a null badge.
                return runCatching {
                    jsonDecoder.format().decodeFromElement(Badge.serializer(), field)
                }.getOrElse {
                    Timber.instance.w(it, "Could not read a badge field")
                    null
                }
            }
            !is kotlinx.serialization.json.d -> {
                Timber.instance.w("Expected a badge or a string but got ${field::class.simpleName}")
                return null
            }
            else -> {
                val primitive = field as kotlinx.serialization.json.d
                // Only string primitives become a badge.
                val content = if (primitive.d()) primitive.c() else null
                content?.let {
                    return Badge(null, it)
                }
                return null
            }
        }
    }

    override fun serialize(encoder: Encoder, value: Badge?) {
        if (value == null) encoder.o()
        else encoder.u(Badge.serializer(), value)
    }
}
