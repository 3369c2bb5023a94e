/*
 * Converts a DeviceCodeRequest to and from a kotlinx.serialization structure with three string
 * fields: client_id, scope and audience. deserialize reads elements in whatever order the decoder
 * yields them and notes each index it sees in a bit mask. It then passes that mask with the raw
 * values to the DeviceCodeRequest constructor. serialize always writes client_id. It leaves out
 * scope and audience when they equal their default strings, unless the format asks for defaults to
 * be encoded.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

public object DeviceCodeRequestSerializer: GeneratedSerializer<DeviceCodeRequest> {
            public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("rbak.account.network.model.DeviceCodeRequest", this, 3).apply {
    // The false flag marks client_id as required. scope and audience are marked optional.
    addElement("client_id", false)
    addElement("scope", true)
    addElement("audience", true)
    }

    public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer())

    public override fun deserialize(decoder: Decoder): DeviceCodeRequest {
        val descriptor: SerialDescriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        
                    // Bits 1, 2 and 4 stand for client_id, scope and audience. Input holding only
                    // client_id and audience ends with mask 1 or 4 = 5.
                    var bitMask1 = 0
    var loop = true
    var index : Int
    var obj0 : String? = null
    var obj1 : String? = null
    var obj2 : String? = null
            while(loop) {
                index = input.decodeElementIndex(descriptor)
                when (index) {
                    DECODE_DONE -> {
                loop = false
                
            }
        0 -> {
        bitMask1 = bitMask1 or 1
        obj0 = input.decodeStringElement(descriptor, index)
            
        }
        1 -> {
        bitMask1 = bitMask1 or 2
        obj1 = input.decodeStringElement(descriptor, index)
            
        }
        2 -> {
        bitMask1 = bitMask1 or 4
        obj2 = input.decodeStringElement(descriptor, index)
            
        }
        else -> throw UnknownFieldException(index)
    }
                
            }
                
            
        input.endStructure(descriptor)
            // Fields that were not seen (per bitMask1) take their defaults.
            return DeviceCodeRequest(bitMask1, obj0, obj1, obj2)
    }
    public override fun serialize(encoder: Encoder, value: DeviceCodeRequest) {
            val obj = value
            val serialDesc = descriptor
    val output = encoder.beginStructure(serialDesc)
            val f0 = obj.clientId
        
        output.encodeStringElement(serialDesc, 0, f0 )
        val f1 = obj.scope
        // With a format that does not encode defaults, a scope equal to the default string is
        // omitted. Any other value, such as "openid", is written.
        if ((output.shouldEncodeElementDefault(serialDesc, 1)) || f1 != "openid profile email offline_access") {
        output.encodeStringElement(serialDesc, 1 , f1 )
        }
        val f2 = obj.audience
        if ((output.shouldEncodeElementDefault(serialDesc, 2)) || f2 != "default") {
        output.encodeStringElement(serialDesc, 2 , f2 )
        }
    
        
            
        
        output.endStructure(serialDesc)
    }
    
            
        }
