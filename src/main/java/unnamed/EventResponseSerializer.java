/*
 * Reads and writes an EventResponse as a structure of five optional elements: has_errors,
 * item_count, status_code, items and status. Their indices, 0 to 4, follow the order in the static
 * block. Decoding loops over the element indices the decoder reports and records in a bit mask
 * which ones arrived. It then copies only those into a new EventResponse. Encoding writes each
 * non-null field, or every field when output.m(desc) is true. Slot 3 of
 * EventResponse.childSerializers supplies the list serializer in all three methods.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class EventResponseSerializer implements ar4 {
   public static final EventResponseSerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   /**
    * Returns one serializer per element, in index order, each passed through nog.n. The four
    * string elements share c7b.a, and index 3 uses the value held in slot 3 of
    * EventResponse.childSerializers.
    */
   public final KSerializer[] childSerializers() {
      e36[] serializers = EventResponse.childSerializers;
      c7b stringSerializer = c7b.a;
      return new KSerializer[]{nog.n(stringSerializer), nog.n(stringSerializer), nog.n(stringSerializer), nog.n((KSerializer)serializers[3].getValue()), nog.n(stringSerializer)};
   }

   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      nw1 input = decoder.a(desc);
      e36[] serializers = EventResponse.childSerializers;
      String hasErrors = null;
      String statusCode = null;
      String itemCount = null;
      List items = null;
      String status = null;
      // Bit i is set once element i has been read. For example, input holding has_errors and items
      // ends with mask 1 | 8 = 9.
      int mask = 0;
      boolean reading = true;

      int index;
      while(reading) {
         // An index of -1 ends the loop. Any index other than 0 to 4 goes to lm4.j, and the method
         // returns null.
         index = input.n(desc);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     if (index != 3) {
                        if (index != 4) {
                           lm4.j(index);
                           return null;
                        }

                        // Each read passes in the value seen so far, so a repeated element hands
                        // its earlier value to input.g.
                        status = (String)input.g(desc, 4, c7b.a, status);
                        // index is reused to carry the updated mask, which is stored back into
                        // mask after the branches.
                        index = mask | 16;
                     } else {
                        items = (List)input.g(desc, 3, (cb3)serializers[3].getValue(), items);
                        index = mask | 8;
                     }
                  } else {
                     statusCode = (String)input.g(desc, 2, c7b.a, statusCode);
                     index = mask | 4;
                  }
               } else {
                  itemCount = (String)input.g(desc, 1, c7b.a, itemCount);
                  index = mask | 2;
               }
            } else {
               hasErrors = (String)input.g(desc, 0, c7b.a, hasErrors);
               index = mask | 1;
            }

            mask = index;
         } else {
            reading = false;
         }
      }

      // The structure is closed after the last index has been read and before the result is built.
      input.b(desc);
      EventResponse response = new EventResponse();
      // Elements the input lacked stay null. With mask 9, only hasErrors and items are copied and
      // the other three fields are null.
      if ((mask & 1) == 0) {
         response.hasErrors = null;
      } else {
         response.hasErrors = hasErrors;
      }

      if ((mask & 2) == 0) {
         response.itemCount = null;
      } else {
         response.itemCount = itemCount;
      }

      if ((mask & 4) == 0) {
         response.statusCode = null;
      } else {
         response.statusCode = statusCode;
      }

      if ((mask & 8) == 0) {
         response.items = null;
      } else {
         response.items = items;
      }

      if ((mask & 16) == 0) {
         response.status = null;
      } else {
         response.status = status;
      }

      return response;
   }

   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, Object value) {
      EventResponse response = (EventResponse)value;
      String status = response.status;
      List items = response.items;
      String statusCode = response.statusCode;
      String itemCount = response.itemCount;
      String hasErrors = response.hasErrors;
      SerialDescriptor desc = descriptor;
      ow1 output = encoder.a(desc);
      e36[] serializers = EventResponse.childSerializers;
      c7b stringSerializer = c7b.a;
      // A null field is skipped unless output.m(desc) is true; a non-null field is always written.
      if (output.m(desc) || hasErrors != null) {
         output.k(desc, 0, stringSerializer, hasErrors);
      }

      if (output.m(desc) || itemCount != null) {
         output.k(desc, 1, stringSerializer, itemCount);
      }

      if (output.m(desc) || statusCode != null) {
         output.k(desc, 2, stringSerializer, statusCode);
      }

      if (output.m(desc) || items != null) {
         output.k(desc, 3, (dga)serializers[3].getValue(), items);
      }

      if (output.m(desc) || status != null) {
         output.k(desc, 4, stringSerializer, status);
      }

      output.b(desc);
   }

   static {
      EventResponseSerializer serializer = new EventResponseSerializer();
      INSTANCE = serializer;
      // Every element is registered with the optional flag set to true, so any of them may be
      // absent from the input.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("io.datazoom.sdk.network.events.model.EventResponse", serializer, 5);
      generated.j("has_errors", true);
      generated.j("item_count", true);
      generated.j("status_code", true);
      generated.j("items", true);
      generated.j("status", true);
      descriptor = (SerialDescriptor)generated;
   }
}
