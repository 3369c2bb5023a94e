/*
 * Base ValueSerializer whose isCustom returns false and whose typed serialization ignores the
 * TypeWriter and simply calls serialize.
 */
package unnamed;

public abstract class AbstractSerializer implements ValueSerializer {
    public boolean isCustom() {
        return false;
    }

    @Override
    public void serializeWithType(ReaderContext readerContext, SerializerContext serializerContext, TypeWriter typeWriter) {
        serialize(readerContext, serializerContext);
    }
}
