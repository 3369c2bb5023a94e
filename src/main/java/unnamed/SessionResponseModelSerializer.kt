/*
 * Converts a session response model to and from a structured format, field by field, through a
 * fixed 14-element descriptor built once when the object is initialised. The descriptor,
 * childSerializers, deserialize and serialize all use the same element order, so index 0 is
 * category and index 13 is the maturity rating age band list throughout. Decoding collects each
 * present element into a local and records it in a bit mask that goes to the model constructor.
 * Encoding always writes the three required elements and skips optional ones that hold their
 * default, unless the format asks for defaults.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object SessionResponseModelSerializer : GeneratedSerializer<SessionResponseModel> {
   override val descriptor: SerialDescriptor

   init {
      val pluginDescriptor = PluginGeneratedSerialDescriptor(
         "rbak.dtv.api.android.models.responses.SessionResponseModel", this, 14
      )
      // The second argument of addElement marks the element optional. Codec, format and quality
      // are the only required ones, and these serial names are the keys used in the encoded form.
      pluginDescriptor.addElement("category", true)
      pluginDescriptor.addElement("country_code", true)
      pluginDescriptor.addElement("expires", true)
      pluginDescriptor.addElement("locale", true)
      pluginDescriptor.addElement("os_family", true)
      pluginDescriptor.addElement("remote_addr", true)
      pluginDescriptor.addElement("token", true)
      pluginDescriptor.addElement("ua", true)
      pluginDescriptor.addElement("uid", true)
      pluginDescriptor.addElement("codec", false)
      pluginDescriptor.addElement("format", false)
      pluginDescriptor.addElement("device_group", true)
      pluginDescriptor.addElement("quality", false)
      pluginDescriptor.addElement("maturity_rating_age_bands", true)
      descriptor = pluginDescriptor
   }

   override fun childSerializers(): Array<KSerializer<*>> {
      // Returns one serializer per element in descriptor order. Only country_code uses a
      // non-nullable string serializer, and the list serializer is read from the model's lazily
      // held table at position 13.
      val serializers = SessionResponseModel.childSerializers
      val stringSerializer = String.serializer()
      return arrayOf(
         stringSerializer.nullable,
         stringSerializer,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         stringSerializer.nullable,
         (serializers[13].value as KSerializer<List<String>>).nullable
      )
   }

   override fun deserialize(decoder: Decoder): SessionResponseModel {
      val descriptor = this.descriptor
      val composite = decoder.beginStructure(descriptor)
      val serializers = SessionResponseModel.childSerializers
      var category: String? = null
      var countryCode: String? = null
      var expires: String? = null
      var locale: String? = null
      var osFamily: String? = null
      var remoteAddr: String? = null
      var token: String? = null
      var ua: String? = null
      var uid: String? = null
      var codec: String? = null
      var format: String? = null
      var deviceGroup: String? = null
      var quality: String? = null
      var maturityRatingAgeBands: List<String>? = null
      // Bit mask of the elements that were present in the input
      var seen = 0
      var reading = true

      while (reading) {
         // The decoder reports element indices in whatever order the input has them. -1 marks the
         // end of the structure, and any index above 13 is rejected as an unknown field.
         when (val index = composite.decodeElementIndex(descriptor)) {
            -1 -> reading = false
            0 -> {
               // The current value is passed back in, so a key that appears twice is decoded with
               // the earlier result available to the decoder.
               category = composite.decodeNullableSerializableElement(descriptor, 0, String.serializer(), category)
               // Each element sets bit 1 shl index. For example, input holding only codec and
               // quality yields 512 or 4096 = 4608.
               seen = seen or 1
            }
            1 -> {
               // Country code is read as a plain string, matching its non-null serializer in
               // childSerializers.
               countryCode = composite.decodeStringElement(descriptor, 1)
               seen = seen or 2
            }
            2 -> {
               expires = composite.decodeNullableSerializableElement(descriptor, 2, String.serializer(), expires)
               seen = seen or 4
            }
            3 -> {
               locale = composite.decodeNullableSerializableElement(descriptor, 3, String.serializer(), locale)
               seen = seen or 8
            }
            4 -> {
               osFamily = composite.decodeNullableSerializableElement(descriptor, 4, String.serializer(), osFamily)
               seen = seen or 16
            }
            5 -> {
               remoteAddr = composite.decodeNullableSerializableElement(descriptor, 5, String.serializer(), remoteAddr)
               seen = seen or 32
            }
            6 -> {
               token = composite.decodeNullableSerializableElement(descriptor, 6, String.serializer(), token)
               seen = seen or 64
            }
            7 -> {
               ua = composite.decodeNullableSerializableElement(descriptor, 7, String.serializer(), ua)
               seen = seen or 128
            }
            8 -> {
               uid = composite.decodeNullableSerializableElement(descriptor, 8, String.serializer(), uid)
               seen = seen or 256
            }
            9 -> {
               codec = composite.decodeNullableSerializableElement(descriptor, 9, String.serializer(), codec)
               seen = seen or 512
            }
            10 -> {
               format = composite.decodeNullableSerializableElement(descriptor, 10, String.serializer(), format)
               seen = seen or 1024
            }
            11 -> {
               deviceGroup = composite.decodeNullableSerializableElement(descriptor, 11, String.serializer(), deviceGroup)
               seen = seen or 2048
            }
            12 -> {
               quality = composite.decodeNullableSerializableElement(descriptor, 12, String.serializer(), quality)
               seen = seen or 4096
            }
            13 -> {
               // The list element uses the same lazily resolved serializer as childSerializers and
               // serialize, so all three agree on its shape.
               maturityRatingAgeBands = composite.decodeNullableSerializableElement(
                  descriptor,
                  13,
                  serializers[13].value as KSerializer<List<String>>,
                  maturityRatingAgeBands
               )
               seen = seen or 8192
            }
            else -> throw UnknownFieldException(index)
         }
      }

      // endStructure must come after the loop has seen -1, so the decoder finishes the structure
      // before the model is built.
      composite.endStructure(descriptor)
      // The mask comes first, ahead of the fourteen values in descriptor order. Any field absent
      // from the input is still null at this point.
      return SessionResponseModel(
         seen,
         category,
         countryCode,
         expires,
         locale,
         osFamily,
         remoteAddr,
         token,
         ua,
         uid,
         codec,
         format,
         deviceGroup,
         quality,
         maturityRatingAgeBands
      )
   }

   override fun serialize(encoder: Encoder, value: SessionResponseModel) {
      val descriptor = this.descriptor
      val composite = encoder.beginStructure(descriptor)
      val serializers = SessionResponseModel.childSerializers
      val stringSerializer = String.serializer()
      // An optional element is written when the format requests defaults or when its value differs
      // from the empty string. A null category is not equal to the empty string, so it is written
      // as null.
      if (composite.shouldEncodeElementDefault(descriptor, 0) || value.category != "") {
         composite.encodeNullableSerializableElement(descriptor, 0, stringSerializer, value.category)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 1) || value.countryCode != "") {
         // Country code is written as a plain string because this property is non-nullable.
         composite.encodeStringElement(descriptor, 1, value.countryCode)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 2) || value.expires != "") {
         composite.encodeNullableSerializableElement(descriptor, 2, stringSerializer, value.expires)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 3) || value.locale != "") {
         composite.encodeNullableSerializableElement(descriptor, 3, stringSerializer, value.locale)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 4) || value.osFamily != "") {
         composite.encodeNullableSerializableElement(descriptor, 4, stringSerializer, value.osFamily)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 5) || value.remoteAddr != "") {
         composite.encodeNullableSerializableElement(descriptor, 5, stringSerializer, value.remoteAddr)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 6) || value.token != "") {
         composite.encodeNullableSerializableElement(descriptor, 6, stringSerializer, value.token)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 7) || value.ua != "") {
         composite.encodeNullableSerializableElement(descriptor, 7, stringSerializer, value.ua)
      }

      if (composite.shouldEncodeElementDefault(descriptor, 8) || value.uid != "") {
         composite.encodeNullableSerializableElement(descriptor, 8, stringSerializer, value.uid)
      }

      // Codec, format and quality are required in the descriptor, so they are always written, even
      // when null.
      composite.encodeNullableSerializableElement(descriptor, 9, stringSerializer, value.codec)
      composite.encodeNullableSerializableElement(descriptor, 10, stringSerializer, value.format)
      if (composite.shouldEncodeElementDefault(descriptor, 11) || value.deviceGroup != "") {
         composite.encodeNullableSerializableElement(descriptor, 11, stringSerializer, value.deviceGroup)
      }

      composite.encodeNullableSerializableElement(descriptor, 12, stringSerializer, value.quality)
      // The age band list is compared with an empty list. An empty list is therefore omitted by
      // default, while null or a non-empty list is written.
      if (composite.shouldEncodeElementDefault(descriptor, 13) || value.maturityRatingAgeBands != emptyList<String>()) {
         composite.encodeNullableSerializableElement(
            descriptor,
            13,
            serializers[13].value as KSerializer<List<String>>,
            value.maturityRatingAgeBands
         )
      }

      composite.endStructure(descriptor)
   }
}
