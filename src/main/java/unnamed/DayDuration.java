/*
 * Represents a strictly positive whole number of days, compared and hashed by that count and
 * printed in whole weeks when it divides by 7.
 */
package unnamed;

@SerializedBy(with = DayDurationSerializer.class)
public final class DayDuration extends DateUnit {
    public static final DayDurationCompanion Companion = new DayDurationCompanion();
    public final int days;

    public DayDuration(int days) {
        this.days = days;
        if (days <= 0) {
            ep.i(StringParts.surround(days, "Unit duration must be positive, but was ", " days."));
            // Reached only for zero or fewer days; it keeps the constructor from returning
            // normally even if ep.i returns.
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof DayDuration) && this.days == ((DayDuration) other).days;
    }

    @Override
    public final int hashCode() {
        // For example 3 days hashes to 65539.
        return this.days ^ 0x10000;
    }

    @Override
    public final String toString() {
        int days = this.days;
        if (days % 7 == 0) {
            // 14 days gives format(2, ...), while 10 days falls through to format(10, "DAY").
            return UnitFormat.format(days / 7, "");
        }
        return UnitFormat.format(days, "DAY");
    }
}
