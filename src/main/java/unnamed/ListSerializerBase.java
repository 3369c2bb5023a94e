/*
 * Decodes a collection by creating a builder, filling it element by element through the subclass's
 * readElement, and turning it into the result with toResult. decodeList drives that order and
 * closes the structure once the decoder reports no more elements. The other methods are
 * overridable hooks for the builder and for reading sizes and iterators from a collection.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.encoding.Decoder;

public abstract class ListSerializerBase implements KSerializer {
    public Object builder() {
        return new ArrayList<>();
    }

    public int builderSize(Object o) {
        CollectionBuilder collectionBuilder = (CollectionBuilder) o;
        collectionBuilder.getClass();
        return collectionBuilder.size();
    }

    public Iterator iterator(Object o) {
        Collection collection = (Collection) o;
        collection.getClass();
        return collection.iterator();
    }

    public int size(Object o) {
        Collection collection = (Collection) o;
        collection.getClass();
        return collection.size();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        decoder.getClass();
        return decodeList(decoder);
    }

    public final Object decodeList(Decoder decoder) {
        decoder.getClass();
        Object builder = builder();
        // Decoded indexes are offset by the builder's starting size: with 3 elements already
        // present, index 0 goes to position 3.
        int startIndex = builderSize(builder);
        ElementDecoder elementDecoder = decoder.a(getDescriptor());
        while (true) {
            int index = elementDecoder.nextElementIndex(getDescriptor());
            // An index of -1 ends the loop, and endStructure then runs once, after the last
            // element.
            if (index == -1) {
                break;
            }
            readElement(elementDecoder, startIndex + index, builder);
        }
        elementDecoder.endStructure(getDescriptor());
        return toResult(builder);
    }

    public Object toBuilder(Object o) {
        boolean[] values = (boolean[]) o;
        values.getClass();
        BooleanArrayBuilder arrayBuilder = new BooleanArrayBuilder();
        arrayBuilder.buffer = values;
        // The position starts at the array length, for example 4 for a four-element array, so the
        // existing values count as filled.
        arrayBuilder.position = values.length;
        arrayBuilder.ensureCapacity(10);
        return arrayBuilder;
    }

    public Object toResult(Object o) {
        CollectionBuilder collectionBuilder = (CollectionBuilder) o;
        collectionBuilder.getClass();
        return collectionBuilder.build();
    }

    public abstract void readElement(ElementDecoder elementDecoder, int index, Object builder);
}
