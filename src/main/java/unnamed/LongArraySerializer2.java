/*
 * Writes long arrays through a ReaderContext. serialize writes a one-element array as a bare long
 * when shouldUnwrapSingle allows it, and otherwise puts every element between startArray and
 * endArray. writeElements writes the elements with no array markers. copyWith builds a copy that
 * carries a property and an unwrap setting, and isEmpty counts only zero-length arrays as empty.
 */
package unnamed;

public final class LongArraySerializer2 extends PrimitiveArraySerializer {
    public LongArraySerializer2(ArraySerializer source, SerializerProperty property, Boolean unwrapSingle) {
        super(source, property, unwrapSingle);
    }

    public LongArraySerializer2(Class type) {
        super(type);
    }

    @Override
    public final void acceptJsonFormatVisitor(FormatVisitor visitor, TypeDescriptor typeDescriptor) {
        FormatKind formatKind = FormatKind.STRING;
        // Only the visitor's presence is checked; nothing is reported to it.
        visitor.getClass();
    }

    @Override
    public final boolean isEmpty(SerializerContext serializerContext, Object value) {
        return ((long[]) value).length == 0;
    }

    @Override
    public final TypeWriter copyWith(SerializerProperty property, Boolean unwrapSingle) {
        return new LongArraySerializer2(this, property, unwrapSingle);
    }

    @Override
    public final void writeElements(Object value, ReaderContext readerContext, SerializerContext serializerContext) {
        long[] values = (long[]) value;
        for (long element : values) {
            readerContext.writeLong(element);
        }
    }

    @Override
    public final void serialize(Object value, ReaderContext readerContext, SerializerContext serializerContext) {
        long[] values = (long[]) value;
        int length = values.length;
        // Unwrapping needs exactly one element: with values {7} and unwrapping on, only 7 is
        // written and no array markers are emitted.
        if (length == 1 && shouldUnwrapSingle(serializerContext)) {
            int count = values.length;
            for (int i = 0; i < count; i++) {
                readerContext.writeLong(values[i]);
            }
            return;
        }
        int count = values.length;
        readerContext.getClass();
        ReaderContext.checkBounds(length, count);
        readerContext.startArray(values);
        for (long element : values) {
            readerContext.writeLong(element);
        }
        readerContext.endArray();
    }

    static {
        // Runs once when the class loads, so the long type is resolved before any instance
        // serializes.
        TypeCache.resolve(long.class);
    }
}
