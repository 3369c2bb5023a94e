/*
 * Compares, hashes and prints durations by the millis field of MillisDuration, to which every
 * instance is cast, so any other subclass fails with ClassCastException. toString builds an
 * ISO-8601 style "PT…S" string from the signed millisecond count.
 */
package unnamed;

public abstract class Duration2 implements Comparable {

    public Duration2() {
    }

    @Override
    public final int compareTo(Object other) {
        Duration2 duration = (Duration2) other;
        long millis = ((MillisDuration) this).millis;
        long otherMillis = ((MillisDuration) duration).millis;
        if (millis < otherMillis) {
            return -1;
        }
        if (millis > otherMillis) {
            return 1;
        }
        return 0;
    }

    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Duration2)) return false;
        Duration2 duration2 = (Duration2) other;
        return ((MillisDuration) this).millis == ((MillisDuration) duration2).millis;
    }

    public final int hashCode() {
        long millis = ((MillisDuration) this).millis;
        // Folds the high 32 bits into the low 32, the same mix Long.hashCode uses, so equal millis
        // give equal hashes.
        return (int)(millis ^ millis >>> 32);
    }

    public final String toString() {
        long millis = ((MillisDuration) this).millis;
        StringBuffer buffer = new StringBuffer();
        buffer.append("PT");
        int scale = Duration.SCALE;
        int intMillis = (int)millis;
        if (intMillis == millis) {
            int value = intMillis;
            if (value < 0) {
                buffer.append('-');
                // Integer.MIN_VALUE has no positive int counterpart, so it stays negative and is
                // written as a literal below.
                value = value == Integer.MIN_VALUE ? value : -value;
            }
            if (value == Integer.MIN_VALUE) {
                buffer.append("2147483648");
            } else if (value < 10) {
                int value2 = value + 48;
                buffer.append((char)value2);
            } else if (value < 100) {
                // tens digit, computed without a division
                int tens = (value + 1) * 13421772 >> 27;
                buffer.append((char)(tens + 48));
                // Subtracting tens*8 and tens*2 leaves the units digit: for 57 the tens value is
                // 5, and 57-40-10 gives 7.
                buffer.append((char)(value - (tens << 3) - (tens + tens) + 48));
            } else {
                buffer.append(Integer.toString(value));
            }
        } else {
            buffer.append(Long.toString(millis));
        }
        // Pads to at least four digits after "PT" and any minus sign by inserting zeros right
        // after the prefix, so 5 becomes "PT0005".
        int minLength = millis < 0L ? 7 : 6;
        while (buffer.length() < minLength) {
            int insertAt = millis < 0L ? 3 : 2;
            buffer.insert(insertAt, "0");
        }
        // Whole seconds drop the millisecond digits, so 2000 gives "PT2S"; otherwise 1500 gives
        // "PT1.500S" and 5 gives "PT0.005S".
        if (millis / 1000L * 1000L == millis) {
            buffer.setLength(buffer.length() - 3);
        } else {
            buffer.insert(buffer.length() - 3, ".");
        }
        buffer.append('S');
        return buffer.toString();
    }

    public Duration2(int unused) {
    }

}
