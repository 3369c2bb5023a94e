/*
 * Immutable pair of two nullable values compared by value: two pairs are equal when both members
 * match under Objects.equals, and the hash treats null as 0.
 */
package unnamed;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Pair2)) {
            return false;
        } else {
            Pair2 pair = (Pair2) other;
            return Objects.equals(this.first, pair.first) && Objects.equals(this.second, pair.second);
        }
    }

    @Override
    public final int hashCode() {
        Object value = this.first;
        int firstHash = value == null ? 0 : value.hashCode();
        value = this.second;
        int secondHash = value == null ? 0 : value.hashCode();
        // A first hash of 2 and a second hash of 5 give 31 * 2 + 5 = 67; swapping the members
        // gives 157, so order matters.
        return 31 * firstHash + secondHash;
    }
}
