/*
 * Growable buffer of doubles whose live length is size; getValues returns a copy trimmed to that
 * length.
 */
package unnamed;

import java.util.Arrays;

public final class DoubleArrayBuffer extends ByteSink {

    public double[] values;

    public int size;

    @Override
    public final Object getValues() {
        return Arrays.copyOf(this.values, this.size);
    }

    @Override
    public final void ensureCapacity(int capacity) {
        double[] current = this.values;
        if (current.length < capacity) {
            // Grows to at least double: length 10 asked for 12 grows to 20, and asked for 25 grows
            // to 25.
            capacity = (capacity < current.length * 2) ? (current.length * 2) : capacity;
            this.values = Arrays.copyOf(current, capacity);
        }

    }

    @Override
    public final int size() {
        return this.size;
    }
}
