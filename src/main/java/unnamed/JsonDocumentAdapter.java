package unnamed;

import com.squareup.moshi.JsonDataException;

/**
 * Base class for adapters that read and write whole JSON documents.
 */
public abstract class JsonDocumentAdapter {

  public abstract void toJson(JsonWriter writer, Object value);

  public abstract Object fromJson(JsonUtf8Reader reader);

  /**
   * Converts {@code source} from JSON to its Java representation. Unless this is an
   * {@link AbstractRequestBase}, this fails if the JSON is not fully consumed by the adapter.
   */
  public final Object fromJson(String source) {
    Buffer2 buffer = new Buffer2();
    buffer.writeUtf8(source);
    JsonUtf8Reader reader = new JsonUtf8Reader(buffer);
    Object value = fromJson(reader);
    // Trailing content after the value is rejected, except for AbstractRequestBase subclasses,
    // which may leave tokens unread.
    if (!(this instanceof AbstractRequestBase) && reader.peek() != JsonToken.END_DOCUMENT) {
      throw new JsonDataException("JSON document was not fully consumed.");
    }
    return value;
  }

  /**
   * Returns this adapter as a {@link NullSafeJsonAdapter}, wrapping it if it is not one already.
   */
  public final NullSafeJsonAdapter nullSafe2() {
    // Checking first means nullSafe2 never wraps an adapter more than once.
    return this instanceof NullSafeJsonAdapter
        ? (NullSafeJsonAdapter) this
        : new NullSafeJsonAdapter(this);
  }
}
