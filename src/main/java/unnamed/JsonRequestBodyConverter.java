/*
 * Turns an object into a JSON request body. The adapter writes the object into an in-memory
 * buffer, and the buffer's whole contents become a ByteString. That ByteString is wrapped with the
 * UTF-8 JSON media type, which the static block parses once.
 */
package unnamed;

public final class JsonRequestBodyConverter implements Transformer {
    public static final MediaType MEDIA_TYPE;
    public final JsonDocumentAdapter adapter;

    public JsonRequestBodyConverter(JsonDocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final Object transform(Object object) {
        Buffer2 buffer = new Buffer2();
        BufferJsonWriter writer = new BufferJsonWriter(buffer);
        adapter.toJson(writer, object);
        ByteString content = buffer.readByteString(buffer.size);
        ByteStringRequestBody emptyBody = ByteWriter.EMPTY;
        content.getClass();
        return new ByteStringRequestBody(MEDIA_TYPE, content);
    }

    static {
        Pattern2 pattern2 = MediaType.e;
        MEDIA_TYPE = MediaTypes.get("application/json; charset=UTF-8");
    }
}
