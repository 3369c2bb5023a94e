/*
 * Converts CountryConsent to and from kotlinx.serialization structures as two required string
 * elements: countryCode at index 0 and countryDisplayText at index 1. serialize writes both in
 * index order. deserialize loops over element indices until the decoder reports -1, accepting them
 * in whatever order the format gives. It then hands a bitmask of the elements it saw to the
 * CountryConsent constructor along with the two values.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class CountryConsentSerializer implements PluginSerializer {
   public static final CountryConsentSerializer INSTANCE = new CountryConsentSerializer();
   private static final SerialDescriptor descriptor;

   static {
      // INSTANCE is declared above this block, so it is already set when passed to the descriptor.
      // The false on each element marks it as not optional.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("rbak.account.ui.countryOfResidence.CountryConsent", INSTANCE, 2);
      generatedDescriptor.addElement("countryCode", false);
      generatedDescriptor.addElement("countryDisplayText", false);
      descriptor = generatedDescriptor;
   }

   @Override
   public final KSerializer[] childSerializers() {
      KSerializer stringSerializer = StringElementSerializer.INSTANCE;
      return new KSerializer[]{stringSerializer, stringSerializer};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = CountryConsentSerializer.descriptor;
      StructureDecoder structureDecoder = decoder.a(descriptor);
      boolean reading = true;
      // Bit 1 marks countryCode and bit 2 marks countryDisplayText. For example, input with only
      // countryCode leaves the mask at 1, both fields give 3, and any field left unread stays
      // null.
      int seenMask = 0;
      String countryCode = null;
      String countryDisplayText = null;
      while (reading) {
         int index = structureDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index == 1) {
                  countryDisplayText = structureDecoder.decodeStringElement(descriptor, 1);
                  seenMask |= 2;
                  continue;
               }
               // Any index other than 0, 1 or -1 goes to SerializationErrors.throwUnknownIndex.
               SerializationErrors.throwUnknownIndex(index);
               return null;
            }
            countryCode = structureDecoder.decodeStringElement(descriptor, 0);
            seenMask |= 1;
            continue;
         }
         reading = false;
      }
      structureDecoder.endStructure(descriptor);
      return new CountryConsent(seenMask, countryCode, countryDisplayText);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      CountryConsent consent = (CountryConsent) value;
      SerialDescriptor descriptor = CountryConsentSerializer.descriptor;
      StructureEncoder structureEncoder = encoder.a(descriptor);
      structureEncoder.encodeStringElement(descriptor, 0, consent.countryCode);
      structureEncoder.encodeStringElement(descriptor, 1, consent.countryDisplayText);
      structureEncoder.endStructure(descriptor);
   }
}
