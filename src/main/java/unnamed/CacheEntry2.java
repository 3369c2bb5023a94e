/*
 * Immutable holder for a cached response: its etag, raw bytes, and the hard and soft expiry
 * values.
 */
package unnamed;

public final class CacheEntry2 {
    public final String etag;
    public final byte[] data;
    public final long ttl;
    public final long softTtl;

    public CacheEntry2(String etag, byte[] data, long ttl, long softTtl) {
        this.etag = etag;
        this.data = data;
        this.ttl = ttl;
        this.softTtl = softTtl;
    }
}
