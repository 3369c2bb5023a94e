/*
 * An immutable pair of long values, duration and start, with value-based equality and a readable
 * toString.
 */
package unnamed;

public final class Redirect {

    public final long duration;
    public final long start;

    public Redirect(long duration, long start) {
        this.duration = duration;
        this.start = start;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Redirect)) {
            return false;
        } else {
            Redirect redirect = (Redirect) obj;
            return this.duration == redirect.duration &&
                    this.start == redirect.start;
        }
    }

    @Override
    public final int hashCode() {
        // Adds start's hash to 31 times duration's hash; for example, duration 2 and start 5 give
        // 5 + 62 = 67.
        return Long.hashCode(start) +
                Long.hashCode(duration) * 31;
    }

    @Override
    public final String toString() {
        return "Redirect(duration=" +
                duration +
                ", start=" +
                start +
                ")";
    }
}
