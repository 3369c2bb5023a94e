/*
 * Abstract payload whose serialization is delegated to PayloadSerializer by annotation.
 */
package unnamed;

@SerializableWith(
   with = PayloadSerializer.class
)
public abstract class SerializablePayload extends PayloadBase {
   public static final SerializablePayloadCompanion Companion = new SerializablePayloadCompanion();
}
