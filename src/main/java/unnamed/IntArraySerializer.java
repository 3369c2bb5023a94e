/*
 * Serializes int[] values as an array of numbers through a ReaderContext generator. When
 * shouldUnwrapSingle allows it, a one-element array is written as a bare number instead.
 * createWithProperty makes a copy bound to a property, and isEmpty treats a zero-length array as
 * empty.
 */
package unnamed;

public final class IntArraySerializer extends PrimitiveArraySerializer {
    public IntArraySerializer(PrimitiveArraySerializer source, PropertyHandle property, Boolean bool) {
        super(source, property, bool);
    }

    public IntArraySerializer(Class cls) {
        super(cls);
    }

    @Override
    public final void acceptJsonFormatVisitor(FormatVisitor visitor, TypeDescriptor typeHint) {
        FormatType formatType = FormatType.STRING;
        visitor.getClass();
    }

    @Override
    public final ContainerSerializerBase createContextual(ValueTypeSerializer typeSerializer) {
        // Elements are primitive ints, so no type serializer applies and the same instance is
        // returned.
        return this;
    }

    @Override
    public final boolean isEmpty(SerializerContext context, Object obj) {
        // Only length is checked: an array that holds zeros, such as {0}, is not empty.
        return ((int[]) obj).length == 0;
    }

    @Override
    public final ValueSerializer createWithProperty(PropertyHandle property, Boolean bool) {
        return new IntArraySerializer(this, property, bool);
    }

    @Override
    public final void serializeElements(Object obj, ReaderContext generator, SerializerContext context) {
        int[] iArr = (int[]) obj;
        for (int i : iArr) {
            generator.writeNumber(i);
        }
    }

    @Override
    public final void serialize(Object obj, ReaderContext generator, SerializerContext context) {
        int[] iArr = (int[]) obj;
        int length = iArr.length;
        // Example: {7} with unwrapping enabled writes only 7, while {} or {1, 2} always go down
        // the array path.
        if (length == 1 && shouldUnwrapSingle(context)) {
            for (int i : iArr) {
                generator.writeNumber(i);
            }
            return;
        }
        generator.getClass();
        int length2 = iArr.length;
        ReaderContext.verifyArraySize(length2, length);
        // The array is written as a start marker, each number in index order and then an end
        // marker.
        generator.writeStartArray(iArr);
        for (int i2 : iArr) {
            generator.writeNumber(i2);
        }
        generator.writeEndArray();
    }

    static {
        TypeLookup.forClass(Integer.TYPE);
    }
}
