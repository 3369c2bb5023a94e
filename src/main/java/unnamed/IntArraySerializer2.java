/*
 * Codes unsigned-int arrays by supplying size, empty value and per-element read and write to a
 * base codec that drives the element loops. Decoding appends to a builder whose buffer and
 * position track the elements read so far; encoding writes the first i entries of the storage as
 * inline elements.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class IntArraySerializer2 extends PrimitiveArrayCodec {
    public static final IntArraySerializer2 INSTANCE = new IntArraySerializer2(UnsignedIntSerializer.INSTANCE);

    public IntArraySerializer2(KSerializer kSerializer) {
        super(kSerializer);
    }

    @Override
    public final int getSize(Object obj) {
        return ((UnsignedIntArray) obj).storage.length;
    }

    @Override
    public final void readElement(ElementDecoder compositeDecoder, int i, Object obj) {
        UnsignedIntArrayBuilder builder = (UnsignedIntArrayBuilder) obj;
        builder.getClass();
        // Each element is read as an inline element under the array descriptor, then appended at
        // the builder's position after room is made.
        int i2 = compositeDecoder.decodeInlineElement(this.arrayDescriptor, i).j();
        ByteSink.ensureCapacity(builder);
        int[] iArr = builder.buffer;
        int i3 = builder.position;
        builder.position = i3 + 1;
        iArr[i3] = i2;
    }

    @Override
    public final Object toBuilder(Object obj) {
        int[] iArr = ((UnsignedIntArray) obj).storage;
        UnsignedIntArrayBuilder builder = new UnsignedIntArrayBuilder();
        // The builder takes the array's storage as its buffer with position at its end, so decoded
        // elements append after the existing ones.
        builder.buffer = iArr;
        builder.position = iArr.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object empty() {
        return new UnsignedIntArray(new int[0]);
    }

    @Override
    public final void writeContent(ElementEncoder compositeEncoder, Object obj, int i) {
        int[] iArr = ((UnsignedIntArray) obj).storage;
        compositeEncoder.getClass();
        // The count comes from the caller, so i must not exceed the storage length.
        for (int i2 = 0; i2 < i; i2++) {
            compositeEncoder.encodeInlineElement(this.arrayDescriptor, i2).A(iArr[i2]);
        }
    }
}
