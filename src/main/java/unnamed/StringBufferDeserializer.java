/*
 * Deserializes a JSON string value into a new StringBuffer, and hands any other token to
 * TextDeserializer's handling.
 */
package unnamed;

public final class StringBufferDeserializer extends TextDeserializer {

    @Override
    public final Object deserialize(TokenParser parser, DecodeContext context) {
        final String string = parser.valueAsString();

        if (string != null) {
            return new StringBuffer(string);
        }

        return super.deserialize(parser, context);
    }

    @Override
    public final Object getEmptyValue(DecodeContext context) {
        // A fresh buffer per call, so empty values never share mutable state.
        return new StringBuffer();
    }

    @Override
    public final TypeCategory logicalType() {
        return TypeCategory.Textual;
    }

    public StringBufferDeserializer(Class type) {
        super(type);
    }
}
