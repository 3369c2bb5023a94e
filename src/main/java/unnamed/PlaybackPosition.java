/*
 * Holds a count, two offsets and seek metadata, and turns them into a position through the
 * metadata's lookup table; also provides a small string builder.
 */
package unnamed;

public final class PlaybackPosition {
    public Object metadata;
    public long count;
    public int startOffset;
    public int endOffset;

    public PlaybackPosition() {
    }

    /**
     * Appends prefix, first, separator and last in that order, so the two ints appear reversed
     * from their parameter order: concat(7, 12, 3, "a", "-") gives "a12-7", with capacity 3 + 2 +
     * 1.
     */
    public static String concat(int last, int first, byte extraLength, String prefix, String separator) {
        int length = String.valueOf(first).length();
        int length2 = String.valueOf(last).length();
        StringBuilder sb = new StringBuilder((extraLength + length) + length2);
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(last);
        return sb.toString();
    }

    /**
     * A count of -1 or 0 yields the sentinel -9223372036854775807. Otherwise count times stride,
     * minus both offsets when neither is -1, must stay positive. For example, count 3, stride 100
     * and offsets 10 and 20 query the table at 269.
     */
    public long computePosition() {
        long count = this.count;
        if (count != -1 && count != 0) {
            SeekMetadata seekMetadata = (SeekMetadata) this.metadata;
            long position = count * seekMetadata.stride;
            int start = this.startOffset;
            if (start != -1) {
                int end = this.endOffset;
                if (end != -1) {
                    position -= (long) (start + end);
                }
            }
            if (position > 0) {
                return AtomTypes.lookupPosition(seekMetadata.table, position - 1);
            }
        }
        return -9223372036854775807L;
    }

    public PlaybackPosition(SourceContext sourceContext) {
        sourceContext.getClass();
    }

    public PlaybackPosition(ConfigHolder5 configHolder5) {
        configHolder5.getClass();
    }
}
