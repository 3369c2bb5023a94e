/*
 * Base record for a stored item, holding naming, location, size, timing and type fields and
 * ordered by sortKey. compareTo compares against a Long, not against another record. It returns 1,
 * -1 or 0 as sortKey is above, below or equal to that value.
 */
package unnamed;

public abstract class OrderedRecord implements Comparable {
    public final int index;
    public final RecordInfo info;
    public final long length;
    public final String name;
    public final String path;
    public final boolean pending;
    public final long size;
    public final long sortKey;
    public final long startTime;
    public final RecordType type;
    public final String uri;

    public OrderedRecord(String name, RecordType type, long startTime, int index, long sortKey, RecordInfo info, String path, String uri, long size, long length, boolean pending) {
        this.name = name;
        this.type = type;
        this.startTime = startTime;
        this.index = index;
        this.sortKey = sortKey;
        this.info = info;
        this.path = path;
        this.uri = uri;
        this.size = size;
        this.length = length;
        this.pending = pending;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // The argument must be a Long: sortKey 5 against 3 gives 1, and against 9 gives -1;
        // passing a record fails with ClassCastException.
        Long l = (Long) obj;
        long longValue = l.longValue();
        long key = this.sortKey;
        if (key > longValue) {
            return 1;
        }
        return key < l.longValue() ? -1 : 0;
    }
}
