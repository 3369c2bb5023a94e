/*
 * kotlinx.serialization serializer for a two-element structure: a boolean "accepted" at index 0
 * and a nullable string "accepted_at" at index 1. Decoding reads elements in whatever order the
 * decoder yields them and records which ones appeared in a bit mask, which is passed to DmcStatus2
 * along with both values. Encoding always writes both elements in index order. The descriptor is
 * built once in the static block and shared by both directions.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class DmcStatusSerializer implements GeneratedSerializer {
  public static final DmcStatusSerializer INSTANCE;
  private static final SerialDescriptor descriptor;

  static {
    INSTANCE = new DmcStatusSerializer();
    // The element count of 2 must match the two addElement calls. The false flag marks each
    // element as not optional.
    PluginGeneratedSerialDescriptor generatedDescriptor =
        new PluginGeneratedSerialDescriptor("rbak.account.auth0.data.DmcStatus", INSTANCE, 2);
    generatedDescriptor.addElement("accepted", false);
    generatedDescriptor.addElement("accepted_at", false);
    descriptor = generatedDescriptor;
  }

  @Override
  public final KSerializer[] childSerializers() {
    // Order follows the element indices: the boolean serializer for index 0, then the nullable
    // string serializer for index 1.
    return new KSerializer[]{BooleanSerializer.INSTANCE, BuiltinSerializers.getNullable(StringSerializer.INSTANCE)};
  }

  @Override
  public final Object deserialize(Decoder decoder) {
    SerialDescriptor descriptor = DmcStatusSerializer.descriptor;
    CompositeDecoder composite = decoder.beginStructure(descriptor);
    // Despite its name, done stays true while elements remain, and the loop exits once it turns
    // false.
    boolean done = true;
    String acceptedAt = null;
    int bitsSet = 0;
    boolean accepted = false;

    while (done) {
      // In kotlinx.serialization, -1 means no elements remain, which ends the loop.
      int index = composite.decodeElementIndex(descriptor);
      switch (index) {
        case -1:
          done = false;
          break;
        case 0:
          accepted = composite.decodeBooleanElement(descriptor, 0);
          // Presence mask: bit 1 for accepted and bit 2 for accepted_at. An input with only
          // accepted gives 1, and one with both gives 3.
          bitsSet |= 1;
          break;
        case 1:
          // The value read so far is passed as the previous value, so a repeated key is decoded
          // against it.
          acceptedAt = (String) composite.decodeNullableSerializableElement(
              descriptor, 1, StringSerializer.INSTANCE, acceptedAt);
          bitsSet |= 2;
          break;
        default:
          // Any index other than -1, 0 or 1 goes to unknownField instead of being skipped.
          SerializationErrors.unknownField(index);
          return null;
      }
    }

    composite.endStructure(descriptor);
    // Fields absent from the input keep their starting values, false and null, while the mask
    // shows which ones were actually read.
    return new DmcStatus2(acceptedAt, bitsSet, accepted);
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(Encoder encoder, Object value) {
    DmcStatus2 status = (DmcStatus2) value;
    SerialDescriptor descriptor = DmcStatusSerializer.descriptor;
    CompositeEncoder composite = encoder.beginStructure(descriptor);
    // Both elements are written on every call, including a null accepted_at.
    composite.encodeBooleanElement(descriptor, 0, status.accepted);
    composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, status.acceptedAt);
    composite.endStructure(descriptor);
  }
}
