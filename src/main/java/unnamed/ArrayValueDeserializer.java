/*
 * Deserializes an ArrayValue when the reader sits at an array start. The three-argument form fills
 * an instance the caller supplies; the two-argument form builds one from the context's property
 * configuration. Both pass a fresh ValueContext to the inherited readFields. Any other token is
 * reported to the context as unexpected, naming ArrayValue as the target type.
 */
package unnamed;

public final class ArrayValueDeserializer extends BaseDeserializer {
    /**
     * Shared instance bound to ArrayValue, with Boolean.TRUE handed to the base constructor.
     */
    public static final ArrayValueDeserializer INSTANCE = new ArrayValueDeserializer(ArrayValue.class, Boolean.TRUE);

    public ArrayValueDeserializer(Class cls, Boolean bool) {
        super(cls, bool);
    }

    public ArrayValueDeserializer(BaseDeserializer baseDeserializer, boolean z, boolean z2) {
        super(baseDeserializer, z, z2);
    }

    @Override // unnamed.BaseDeserializer
    public final Object deserialize(TokenReader jsonParser, DeserializeContext deserializationContext, Object obj) {
        ArrayValue value = (ArrayValue) obj;
        if (jsonParser.isArrayStart()) {
            // Fields are read into the caller's object, so that same instance is returned, not a
            // copy.
            readFields(jsonParser, deserializationContext, deserializationContext.config.propertyConfig, new ValueContext((byte) 0, false), value);
            return value;
        }
        deserializationContext.reportUnexpectedToken(ArrayValue.class, jsonParser);
        throw null;
    }

    @Override // unnamed.BaseDeserializer
    public final Object deserialize(TokenReader jsonParser, DeserializeContext deserializationContext) {
        if (jsonParser.isArrayStart()) {
            PropertyConfig propertyConfig = deserializationContext.config.propertyConfig;
            // getClass throws NullPointerException when the configuration is null, before the
            // ArrayValue is built from it.
            propertyConfig.getClass();
            ArrayValue value = new ArrayValue(propertyConfig);
            readFields(jsonParser, deserializationContext, propertyConfig, new ValueContext((byte) 0, false), value);
            return value;
        }
        deserializationContext.reportUnexpectedToken(ArrayValue.class, jsonParser);
        throw null;
    }
}
