/*
 * Immutable four-part key made of identity, timestamp, name and expiry, whose equality and hash
 * both use all four fields.
 */
package unnamed;

public final class CacheKey {
    public final long expiry;
    public final java.lang.String name;
    public final long timestamp;
    public final FormatItem identity;

    public CacheKey(FormatItem iterable, long timestamp, java.lang.String str, long expiry) {
        this.identity = iterable;
        this.timestamp = timestamp;
        this.name = str;
        this.expiry = expiry;
    }

    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheKey)) {
            return false;
        }
        CacheKey key = (CacheKey) obj;
        return timestamp == key.timestamp && identity.equals(key.identity) && name.equals(key.name) && expiry == key.expiry;
    }

    public final int hashCode() {
        long stamp = timestamp;
        // Each long is folded to an int by XORing its high and low halves, e.g. 0x1_00000002 gives
        // 1 ^ 2 = 3. A null identity or name makes equals and hashCode throw NullPointerException.
        int hash = HashUtils.combine((identity.hashCode() + (217 + (int) (stamp ^ stamp >>> 32)) * 31) * 31, 31, name);
        return hash + (int) (expiry >>> 32 ^ expiry);
    }
}
