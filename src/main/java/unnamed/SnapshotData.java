/*
 * Copies the name, timestamp, flags, duration and position from a snapshot source into final
 * fields; lastAccess is the only field that can change afterwards.
 */
package unnamed;

public final class SnapshotData {
    public final long duration;
    public final int flags;
    /**
     * The constructor does not set this field, so it holds 0 until something assigns it.
     */
    public long lastAccess;
    public final String name;
    public final long position;
    public final long timestamp;


    public SnapshotData(SnapshotSource sessionData) {
        this.name = sessionData.name;
        this.timestamp = sessionData.timestamp;
        this.flags = sessionData.flags;
        this.duration = sessionData.duration;
        this.position = sessionData.position;
    }
}
