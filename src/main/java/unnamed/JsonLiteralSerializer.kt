/*
 * Reads and writes JsonLiteral values through kotlinx.serialization. Decoding reads a whole JSON
 * element and rejects anything that is not a literal. Encoding chooses the output primitive from
 * three things in turn: the literal's string flag, its inline descriptor, or the first form its
 * content text parses to.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecodingException

/**
 * Serializer for [JsonLiteral]. String literals are written as strings, other literals
 * as the first of long, unsigned long, double or boolean that their content parses to.
 */
public object JsonLiteralSerializer : KSerializer<JsonLiteral> {

    /**
     * Declared as a STRING primitive, even though serialize can also emit longs, doubles and
     * booleans.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(
        "kotlinx.serialization.json.JsonLiteral",
        PrimitiveKind.STRING
    )

    override fun deserialize(decoder: Decoder): JsonLiteral {
        val input = asJsonDecoder(decoder)
        // The whole next value is read as a tree first, so the literal check happens only after
        // parsing succeeds.
        val element = input.decodeJsonElement()
        if (element !is JsonLiteral) {
            val message = "Unexpected JSON element, expected JsonLiteral, had ${element::class}"
            // The element text is attached to the error only when includeInputInErrors is enabled;
            // otherwise inputText stays null.
            val inputText = if (input.json.configuration.includeInputInErrors) {
                shortenInput(-1, element.toString()).toString()
            } else {
                null
            }
            // Any non-literal element ends here; for example, an array such as [1] throws
            // JsonDecodingException.
            throw JsonDecodingException(formatDecodingMessage(message, null, -1, null, inputText))
        }
        return element
    }

    override fun serialize(encoder: Encoder, value: JsonLiteral) {
        verifyJsonEncoder(encoder)
        val inlineDescriptor = value.descriptor
        when {
            // A string literal keeps its quoting, so content "42" stays a string and is never
            // turned into a number.
            value.isString -> encoder.encodeString(value.content)
            // An inline descriptor takes precedence over numeric parsing, and the content is
            // written as a string through that inline encoder.
            inlineDescriptor != null -> encoder.encodeInline(inlineDescriptor)
                .encodeString(value.content)

            else -> {
                val content = value.content
                when {
                    // Order matters: "42" fits Long, so it is written here. "18446744073709551615"
                    // overflows Long and falls through to the unsigned branch.
                    content.toLongOrNull() != null ->
                        encoder.encodeLong(content.toLongOrNull()!!)

                    // toLong keeps the bit pattern, so 18446744073709551615 is handed to the ULong
                    // inline encoder as -1L.
                    content.toULongOrNull(10) != null ->
                        encoder.encodeInline(ULong.serializer().descriptor)
                            .encodeLong(content.toULongOrNull(10)!!.toLong())

                    // Reached for text such as "1.5" or "1e3" that is not a whole number.
                    content.toDoubleOrNull() != null ->
                        encoder.encodeDouble(content.toDoubleOrNull()!!)

                    // Only the exact lowercase words match; text that fits no branch is written as
                    // a plain string.
                    content == "true" -> encoder.encodeBoolean(true)
                    content == "false" -> encoder.encodeBoolean(false)
                    else -> encoder.encodeString(content)
                }
            }
        }
    }
}
