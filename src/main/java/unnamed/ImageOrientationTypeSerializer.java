/*
 * kotlinx.serialization serializer that writes an ImageOrientationType as a plain string and reads
 * it back. Decoding scans every constant from ImageOrientationType.all() for one whose name
 * matches the decoded text. Encoding writes the value's toString(). The single INSTANCE and the
 * shared string descriptor are the only state.
 */
package unnamed;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ImageOrientationTypeSerializer implements KSerializer {

  public static final ImageOrientationTypeSerializer INSTANCE = new ImageOrientationTypeSerializer();

  public static final PrimitiveDescriptor DESCRIPTOR;

  // Names are matched ignoring case; anything unmatched maps to UNKNOWN.
  @Override
  public final Object deserialize(Decoder decoder) {
    String value = decoder.decodeString();
    Iterator iterator = ImageOrientationType.all().iterator();
    Object type;
    // Linear scan that stops at the first match; when the iterator runs out, type is set to null,
    // so a missing name never breaks out holding a wrong value.
    do {
      if (!iterator.hasNext()) {
        type = null;
        break;
      }
      type = iterator.next();
    } while (!StringUtils2.equalsIgnoreCase(((ImageOrientationType) type).name(), value, true));
    // For example, the text "unknown" matches the constant named UNKNOWN during the scan; text
    // that matches no constant leaves null here.
    ImageOrientationType imageOrientationType = (ImageOrientationType) type;
    if (imageOrientationType == null) {
      return ImageOrientationType.UNKNOWN;
    }
    return imageOrientationType;
  }

  @Override
  public final SerialDescriptor getDescriptor() {
    return DESCRIPTOR;
  }

  @Override
  public final void serialize(
      Encoder encoder, Object value) {
    // Any value that is not an ImageOrientationType fails this cast.
    final ImageOrientationType obj = (ImageOrientationType)
    value;
    encoder.encodeString(
      obj.toString());
  }

  static {
    // A primitive STRING descriptor named "ImageOrientationType", so formats treat the value as a
    // bare string rather than a structure.
    DESCRIPTOR = PrimitiveSerialDescriptors.newDescriptor(
      "ImageOrientationType", StringSerialKind.STRING);
  }
}
