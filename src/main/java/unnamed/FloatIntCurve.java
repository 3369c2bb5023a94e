/*
 * Maps float keys to int values and resamples them at new keys: exact matches copy the stored
 * value, keys outside the range clamp to the first or last value, and keys in between blend their
 * two neighbours with Interpolation.lerp.
 */
package unnamed;

import java.util.Arrays;

public final class FloatIntCurve {

    public final float[] keys;
    public final int[] values;

    public FloatIntCurve(float[] keys, int[] values) {
        this.keys = keys;
        this.values = values;
    }

    /**
     * Copies data.values.length pairs in place, so this curve's arrays must be at least that long.
     */
    public final void copyFrom(FloatIntCurve data) {
        for (int i = 0; i < data.values.length; i++) {
            keys[i] = data.keys[i];
            values[i] = data.values[i];
        }
    }

    public final FloatIntCurve interpolate(float[] newKeys) {
        int[] newValues = new int[newKeys.length];

        for (int i = 0; i < newKeys.length; i++) {
            float key = newKeys[i];
            // binarySearch needs keys sorted ascending.
            int index = Arrays.binarySearch(keys, key);

            if (index >= 0) {
                newValues[i] = values[index];
            } else {
                // Insertion point of a key that is not stored
                int i2 = (-index) - 1;
                // With keys [0, 10] and values [0, 100], key 2.5 gives insertion point 1 and
                // fraction 0.25; key -1 gives point 0 and values[0]; key 20 gives point 2 and the
                // last value.
                newValues[i] = i2 == 0 ? values[0] : i2 >= values.length ? values[values.length - 1] : Interpolation.lerp(
                        ((key - keys[i2 - 1]) / (keys[i2] - keys[i2 - 1])),
                        values[i2 - 1], values[i2]);
            }
        }

        return new FloatIntCurve(newKeys, newValues);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FloatIntCurve that = (FloatIntCurve) o;
        return Arrays.equals(keys, that.keys) && Arrays.equals(values, that.values);
    }

    @Override
    public final int hashCode() {
        int result = Arrays.hashCode(keys);
        result = 31 * result + Arrays.hashCode(values);
        return result;
    }
}
