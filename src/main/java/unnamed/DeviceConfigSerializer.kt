/*
 * Serializer for DeviceConfig with four elements: a required modelName and three optional ones.
 * serialize always writes modelName. It writes each optional element only when it differs from its
 * default or the format asks for defaults. deserialize reads elements in any order and records in
 * a bitmask which ones it saw. It passes that mask with the values to the DeviceConfig
 * constructor.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object DeviceConfigSerializer : GeneratedSerializer<DeviceConfig> {
            /**
             * Indexes 0 to 3 must match the arms in serialize and deserialize and the order of
             * childSerializers. The boolean marks an element as optional.
             */
            override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.dorrilix.player.config.DeviceConfig", this, 4).apply {
                addElement("modelName", false)
                addElement("softwareDecoderPrefixesToAvoid", true)
                addElement("videoFallbackConfig", true)
                addElement("force4KDowngrade", true)
            }

            override fun serialize(encoder: Encoder, value: DeviceConfig) {
                val output = encoder.beginStructure(descriptor)
                val serializers = DeviceConfig.childSerializers
                output.encodeStringElement(descriptor, 0, value.modelName)
                // A list equal to EmptyTracks is left out unless shouldEncodeElementDefault
                // returns true.
                if (output.shouldEncodeElementDefault(descriptor, 1) || value.softwareDecoderPrefixesToAvoid != EmptyTracks) {
                    output.encodeSerializableElement(descriptor, 1, serializers[1].value as SerializationStrategy<List<String>>, value.softwareDecoderPrefixesToAvoid)
                }
                if (output.shouldEncodeElementDefault(descriptor, 2) || value.videoFallbackConfig != null) {
                    output.encodeNullableSerializableElement(descriptor, 2, VideoFallbackConfigSerializer, value.videoFallbackConfig)
                }
                // False is omitted unless defaults are requested.
                if (output.shouldEncodeElementDefault(descriptor, 3) || value.force4KDowngrade) {
                    output.encodeBooleanElement(descriptor, 3, value.force4KDowngrade)
                }

                output.endStructure(descriptor)
            }

            override fun deserialize(decoder: Decoder): DeviceConfig {
                val input = decoder.beginStructure(descriptor)
                val serializers = DeviceConfig.childSerializers
                var readMore = true
                // Bit n set means element n was read. For example, input holding only modelName
                // and force4KDowngrade gives 1 or 8 = 9.
                var seenElements = 0
                // Elements that never appear keep these starting values, false or null.
                var force4KDowngrade = false
                var modelName: String? = null
                var softwareDecoderPrefixesToAvoid: List<String>? = null
                var videoFallbackConfig: VideoFallbackConfig? = null
                while (readMore) {
                    val index = input.decodeElementIndex(descriptor)
                    when (index) {
                        CompositeDecoder.DECODE_DONE -> readMore = false
                        0 -> {
                            modelName = input.decodeStringElement(descriptor, 0)
                            seenElements = seenElements or 1
                        }
                        1 -> {
                            // The current value is passed as the previous one, which the decoder
                            // may use if the element appears twice.
                            softwareDecoderPrefixesToAvoid = input.decodeSerializableElement(descriptor, 1, serializers[1].value as DeserializationStrategy<List<String>>, softwareDecoderPrefixesToAvoid)
                            seenElements = seenElements or 2
                        }
                        2 -> {
                            videoFallbackConfig = input.decodeNullableSerializableElement(descriptor, 2, VideoFallbackConfigSerializer, videoFallbackConfig)
                            seenElements = seenElements or 4
                        }
                        3 -> {
                            force4KDowngrade = input.decodeBooleanElement(descriptor, 3)
                            seenElements = seenElements or 8
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
                input.endStructure(descriptor)
                return DeviceConfig(seenElements, modelName, softwareDecoderPrefixesToAvoid, videoFallbackConfig, force4KDowngrade)
            }

            /**
             * One serializer per element, in descriptor order. Index 1 is the same list serializer
             * that serialize and deserialize take from DeviceConfig.childSerializers.
             */
            override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, DeviceConfig.childSerializers[1].value, VideoFallbackConfigSerializer.nullable, BooleanSerializer)
    }
