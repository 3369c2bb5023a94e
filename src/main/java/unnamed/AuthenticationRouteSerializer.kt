/*
 * Reads and writes AuthenticationRoute as a structure holding one optional string element,
 * loginSessionId, under the serial name set in its descriptor. Decoding collects the element and a
 * presence mask, then hands both to the AuthenticationRoute constructor. Encoding writes the
 * element inside a single begin/end structure pair.
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AuthenticationRouteSerializer : GeneratedSerializer<AuthenticationRoute> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("rbak.account.ui.auth.AuthenticationRoute", this, 1).apply {
                addElement("loginSessionId", isOptional = true)
            }

        /**
         * The order must match the descriptor: index 0 is the String serializer for
         * loginSessionId.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer())
        }

        override fun deserialize(decoder: Decoder): AuthenticationRoute {
            var index: Int
            var bitMask0 = 0
            val desc = descriptor
            val inp = decoder.beginStructure(desc)
            var filed0: String? = null
            var seenit1 = true
            run {
                loop@ while (seenit1) {
                    index = inp.decodeElementIndex(desc)
                    // -1 is the decoder's done signal and ends the loop; any index other than 0
                    // throws UnknownFieldException.
                    when (index) {
                        -1 -> seenit1 = false
                        0 -> {
                            filed0 = inp.decodeStringElement(desc, 0)
                            // Bit 0 records that loginSessionId was read; if the element never
                            // appears, the mask stays 0 and filed0 stays null.
                            bitMask0 = 1
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            inp.endStructure(desc)
            return AuthenticationRoute(bitMask0, filed0)
        }

        @OptIn(ExperimentalSerializationApi::class)
        override fun serialize(encoder: Encoder, value: AuthenticationRoute) {
            val value2 = value.loginSessionId
            val outp = encoder.beginStructure(descriptor)
            // When the format asks to encode defaults, the value is always written; otherwise it
            // is written only if it differs from a UUID string generated during this call.
            if (!outp.shouldEncodeElementDefault(descriptor, 0)) {
                if (value2 != UUID.randomUUID().toString()) {
                    outp.encodeStringElement(descriptor, 0, value2)
                }
            } else {
                outp.encodeStringElement(descriptor, 0, value2)
            }
            outp.endStructure(descriptor)
        }
    }
