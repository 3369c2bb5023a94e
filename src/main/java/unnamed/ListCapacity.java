/*
 * Base for growable lists, with a static helper that picks a new backing capacity for a requested
 * minimum.
 */
package unnamed;

public abstract class ListCapacity {
    public abstract ListCapacity add(Object input);

    public static int newCapacity(int oldCapacity, int minCapacity) {
        // A negative minimum means the requested size overflowed int.
        if (minCapacity < 0) {
            Errors.fail("cannot store more than MAX_VALUE elements");
            return 0;
        } else if (minCapacity <= oldCapacity) {
            return oldCapacity;
        } else {

            // Grows by half plus one, so 10 becomes 16. If that is still too small, the next power
            // of two at or above the minimum is used: old 10 and minimum 40 give 64.
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) {
                newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            }
            // A result beyond int range wraps negative and is clamped to Integer.MAX_VALUE.
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            return newCapacity;
        }
    }

}
