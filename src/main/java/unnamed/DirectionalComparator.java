/*
 * Comparator over Comparable elements in natural or reversed order, with one shared instance for
 * each direction.
 */
package unnamed;

import java.util.Comparator;

public final class DirectionalComparator implements Comparator {
    public final byte direction;

    public DirectionalComparator(byte b) {
        this.direction = b;
    }

    public static final DirectionalComparator naturalOrder = new DirectionalComparator((byte) 0);
    public static final DirectionalComparator reverseOrder = new DirectionalComparator((byte) 1);

    @Override
    public int compare(Object o, Object o2) {
        // Direction 0 compares o to o2, and any other value compares o2 to o. The getClass calls
        // throw NullPointerException on null elements before compareTo runs. For example,
        // compare(1, 2) is negative for 0 and positive for 1.
        switch (this.direction) {
            case 0:
                Comparable comparable = (Comparable) o;
                Comparable comparable2 = (Comparable) o2;
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) o;
                Comparable comparable4 = (Comparable) o2;
                comparable3.getClass();
                comparable4.getClass();
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public Comparator reversed() {
        switch (this.direction) {
            case 0:
                return reverseOrder;
            default:
                return naturalOrder;
        }
    }
}
