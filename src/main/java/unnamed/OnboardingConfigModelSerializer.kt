/*
 * Converts an OnboardingConfigModel to and from a kotlinx.serialization structure with five
 * optional fields: enabled, cooldown_days, min_version, max_version and collections. Primitives
 * and nullable strings use built-in serializers. collections uses the serializer at index 4 of
 * OnboardingConfigModel.lazySerializers, resolved on first access. deserialize collects the values
 * in any order, records seen indexes as bits 1, 2, 4, 8 and 16, and passes mask and values to the
 * constructor. serialize writes a field only when it differs from its default (false, 14, null,
 * null, an empty map) or when the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object OnboardingConfigModelSerializer: GeneratedSerializer<OnboardingConfigModel> {
            public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.common.OnboardingConfigModel", this, 5).apply {
    addElement("enabled", true)
    addElement("cooldown_days", true)
    addElement("min_version", true)
    addElement("max_version", true)
    addElement("collections", true)
    }

    /**
     * Index 4 reads .value from the shared lazy entry, so childSerializers and both decode and
     * encode use the same collections serializer.
     */
    public override fun childSerializers(): Array<KSerializer<*>> =         OnboardingConfigModel.lazySerializers.let { arrayOf(Boolean.serializer(), Int.serializer(), String.serializer().nullable, String.serializer().nullable, it[4].value) }

    public override fun deserialize(decoder: Decoder): OnboardingConfigModel {
        val descriptor: SerialDescriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        
                    val serializers = OnboardingConfigModel.lazySerializers
    var bitMask1 = 0
    var loop = true
    var index : Int
    // The primitives start at false and 0 only because they cannot be null. bitMask1, not these
    // values, shows whether enabled and cooldown_days were actually read.
    var obj0 : Boolean = false
    var obj1 : Int = 0
    var obj2 : String? = null
    var obj3 : String? = null
    var obj4 : Map<String, List<String>>? = null
            while(loop) {
                index = input.decodeElementIndex(descriptor)
                when (index) {
                    DECODE_DONE -> {
                loop = false
                
            }
        0 -> {
        bitMask1 = bitMask1 or 1
        obj0 = input.decodeBooleanElement(descriptor, index)
            
        }
        1 -> {
        bitMask1 = bitMask1 or 2
        obj1 = input.decodeIntElement(descriptor, index)
            
        }
        2 -> {
        bitMask1 = bitMask1 or 4
        // Nullable decoding accepts an explicit null for min_version. The mask bit is set in
        // either case.
        obj2 = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), obj2)
            
        }
        3 -> {
        bitMask1 = bitMask1 or 8
        obj3 = input.decodeNullableSerializableElement(descriptor, index, String.serializer(), obj3)
            
        }
        // Here index is 4, so serializers[index] is the same entry that childSerializers exposes.
        // The cast to the map type is unchecked.
        4 -> {
        bitMask1 = bitMask1 or 16
                @Suppress("UNCHECKED_CAST")
                obj4 = input.decodeSerializableElement(descriptor, index, serializers[index].value as DeserializationStrategy<Map<String, List<String>>>, obj4 )
                
        }
        else -> throw UnknownFieldException(index)
    }
                
            }
                
            
        input.endStructure(descriptor)
            // Fields that were not seen (per bitMask1) take their defaults.
            return OnboardingConfigModel(bitMask1, obj0, obj1, obj2, obj3, obj4)
    }
    public override fun serialize(encoder: Encoder, value: OnboardingConfigModel) {
            val obj = value
            val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
    val serializers = OnboardingConfigModel.lazySerializers
            val f0 = obj.enabled
        // Example: with a format that does not encode defaults, a model with enabled = true and
        // all other fields at their defaults writes only "enabled".
        if ((output.shouldEncodeElementDefault(serialDesc, 0)) || f0 != false) {
        output.encodeBooleanElement(serialDesc, 0 , f0 )
        }
        val f1 = obj.cooldownDays
        // A cooldownDays of 14 is skipped. Any other value, including 0, is written.
        if ((output.shouldEncodeElementDefault(serialDesc, 1)) || f1 != 14) {
        output.encodeIntElement(serialDesc, 1 , f1 )
        }
        val f2 = obj.minVersion
        if ((output.shouldEncodeElementDefault(serialDesc, 2)) || f2 != null) {
        output.encodeNullableSerializableElement(serialDesc, 2, String.serializer(), f2 )
        }
        val f3 = obj.maxVersion
        if ((output.shouldEncodeElementDefault(serialDesc, 3)) || f3 != null) {
        output.encodeNullableSerializableElement(serialDesc, 3, String.serializer(), f3 )
        }
        val f4 = obj.collections
        // The comparison uses map equality, so any empty map counts as the default and is omitted.
        if ((output.shouldEncodeElementDefault(serialDesc, 4)) || f4 != emptyMap<String, List<String>>()) {
        @Suppress("UNCHECKED_CAST")
        output.encodeSerializableElement(serialDesc, 4 , serializers[4].value as SerializationStrategy<Map<String, List<String>>> , f4 )
        }
    
        
            
        
        output.endStructure(serialDesc)
    }
    
            
        }
