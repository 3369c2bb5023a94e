/*
 * Converts GetRecordResponseModel to and from a kotlinx.serialization format, with the type of its
 * content field handled by the typeSerializer passed in. The descriptor lists three optional
 * elements, content, created_at and updated_at. deserialize reads them in whatever order the
 * decoder yields and records which ones arrived in a bit mask handed to the model's constructor.
 * serialize leaves field writing to the model's generated write$Self method between opening and
 * closing the structure.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import rbak.dtv.api.android.models.responses.GetRecordResponseModel;

public final class GetRecordResponseSerializer implements ar4 {
   public final KSerializer typeSerializer;
   private final SerialDescriptor descriptor;

   public GetRecordResponseSerializer(KSerializer typeSerial0) {
      super();
      this.typeSerializer = typeSerial0;
      // The element count 3 must match the three addElement calls and the indices 0 to 2 handled
      // in deserialize.
      PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.GetRecordResponseModel", this, 3);
      generatedDescriptor.addElement("content", true);
      generatedDescriptor.addElement("created_at", true);
      generatedDescriptor.addElement("updated_at", true);
      this.descriptor = generatedDescriptor;
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return new KSerializer[]{this.typeSerializer};
   }

   @Override
   public KSerializer[] childSerializers() {
      // Order follows the descriptor indices: the content serializer, then c7b.a twice for the two
      // String fields, each wrapped by nog.n.
      return new KSerializer[]{nog.n(this.typeSerializer), nog.n(c7b.a), nog.n(c7b.a)};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      SerialDescriptor descriptor = this.getDescriptor();
      nw1 composite = decoder.beginStructure(descriptor);
      boolean reading = true;
      // Bits 1, 2 and 4 mark content, created_at and updated_at; input carrying only created_at
      // ends with mask 2, and the absent fields stay null.
      int presentMask = 0;
      Object content = null;
      String createdAt = null;
      String updatedAt = null;

      while(reading) {
         // n yields the next element index, or -1 once the structure is exhausted, which ends the
         // loop; any index outside 0 to 2 reaches throwUnknownIndex.
         int index = composite.n(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  if (index != 2) {
                     SerializationErrors.throwUnknownIndex(index);
                     return null;
                  }

                  updatedAt = (String)composite.g(descriptor, 2, c7b.a, updatedAt);
                  presentMask |= 4;
               } else {
                  createdAt = (String)composite.g(descriptor, 1, c7b.a, createdAt);
                  presentMask |= 2;
               }
            } else {
               content = composite.g(descriptor, 0, (cb3)this.typeSerializer, content);
               presentMask |= 1;
            }
         } else {
            reading = false;
         }
      }

      // Closes the structure only after the decoder has reported -1, before the model is built.
      composite.b(descriptor);
      return new GetRecordResponseModel(presentMask, content, createdAt, updatedAt, null);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      GetRecordResponseModel model = (GetRecordResponseModel)value;
      SerialDescriptor descriptor = this.getDescriptor();
      ow1 composite = encoder.beginStructure(descriptor);
      GetRecordResponseModel.write$Self$rbak_dtv_api_android(model, composite, descriptor, this.typeSerializer);
      composite.b(descriptor);
   }
}
