/*
 * Serializer support for a holder of a short array, built on an element serializer for shorts. A
 * builder collects decoded shorts one at a time, and encoding writes the elements by index.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class b7c extends q19 {
    public static final b7c INSTANCE = new b7c(ShortElementSerializer.INSTANCE);

    public b7c(KSerializer shortSerializer) {
        super(shortSerializer);
    }

    @Override
    public final int d(Object obj) {
        return ((ShortArrayHolder)obj).values.length;
    }

    @Override
    public final void f(nw1 decoder, int i, Object obj) {
        ShortArrayAccumulator builder = (ShortArrayAccumulator) obj;
        builder.getClass();
        // Appends the decoded value at position and advances it, after ensureSpace makes room.
        short sd = decoder.d(b, i).p();
        ByteSink.ensureSpace(builder);
        short[] backingArray = builder.buffer;
        int builderSize = builder.position;
        builder.position = builderSize + 1;
        backingArray[builderSize] = sd;
    }

    @Override
    public final Object g(Object obj) {
        short[] sData = ((ShortArrayHolder)obj).values;
        ShortArrayAccumulator builderData = new ShortArrayAccumulator();
        // The accumulator starts from the holder's array with position at its length, so new
        // elements follow the existing ones.
        builderData.buffer = sData;
        builderData.position = sData.length;
        builderData.ensureCapacity(10);
        return builderData;
    }

    @Override
    public final Object j() {
        short[] usizeData = new short[0];
        return new ShortArrayHolder(usizeData);
    }

    @Override
    public final void k(ow1 encoder, Object obj, int i) {
        short[] content = ((ShortArrayHolder)obj).values;
        encoder.getClass();
        // Writes only the first i elements; i must not exceed the array length or indexing throws
        // ArrayIndexOutOfBoundsException.
        for (int index = 0; index < i; index++) {
            short element = content[index];
            encoder.l(b, index).p(element);
        }
    }
}
