/*
 * Serializes kotlinx JsonElement values through the JSON-specific coders. The descriptor is a
 * sealed kind under the JsonElement name with no child descriptors, built with a ByteSwitchAction
 * of kind 29. deserialize hands decoding of one whole element to the JSON decoder obtained from
 * asJsonDecoder. serialize first requires a JSON encoder and then picks a serializer by the
 * element's concrete subclass.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class JsonElementSerializer implements KSerializer {
   public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();

   public static final BuiltSerialDescriptor descriptor = PrimitiveSerialDescriptors.build(
      "kotlinx.serialization.json.JsonElement", SerialKinds.SEALED, new SerialDescriptor[0], new ByteSwitchAction((byte) 29)
   );

   @Override
   public final Object deserialize(Decoder decoder) {
      return JsonCoders.asJsonDecoder(decoder).decodeElement();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      kotlinx.serialization.json.JsonElement element = (kotlinx.serialization.json.JsonElement) value;
      encoder.getClass();
      element.getClass();
      JsonCoders.requireJsonEncoder(encoder);
      // Each of the three subclass checks hands the element to the encoder with its own
      // serializer; an element of any other type goes to Errors.noWhenBranchMatched.
      if (element instanceof kotlinx.serialization.json.d) {
         encoder.u(JsonPrimitiveElementSerializer.INSTANCE, element);
      } else if (element instanceof kotlinx.serialization.json.c) {
         encoder.u(JsonObjectElementSerializer.INSTANCE, element);
      } else if (element instanceof kotlinx.serialization.json.a) {
         encoder.u(JsonArrayElementSerializer.INSTANCE, element);
      } else {
         Errors.noWhenBranchMatched();
      }
   }
}
