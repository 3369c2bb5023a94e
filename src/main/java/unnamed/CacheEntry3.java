/*
 * Holds the metadata of one cached response and converts it between a CacheEntry, a binary header
 * record on a stream, and back again. writeTo emits a fixed int marker, the url, the etag (an
 * empty string for none), four longs, and then a counted list of name/value header pairs. read
 * consumes the same fields in the same order, so the two methods must change together.
 * toCacheEntry rebuilds a CacheEntry around the body bytes, with both a case-insensitive header
 * map and the ordered header list.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class CacheEntry3 {
    public final String url;
    public final String etag;
    public final long serverDate;
    public final long lastModified;
    public final long ttl;
    public final long softTtl;
    /**
     * Not final and not set by read or either constructor, so it starts at 0.
     */
    public long responseTime;
    public final List responseHeaders;

    /**
     * Uses the entry's header list when present; only when it is null are pairs built from
     * headerMap, in that map's iteration order.
     */
    public CacheEntry3(final String url, final CacheEntry entry) {
        this(url, entry.etag, entry.serverDate, entry.lastModified, entry.ttl, entry.softTtl,
                entry.headerList != null ? entry.headerList : headerList(entry.headerMap));
    }

    /**
     * Throws IOException when the marker differs. A negative header count goes to Errors.corrupt,
     * and null is returned only if that call returns.
     */
    public static CacheEntry3 read(final CacheInputStream input) throws IOException {
        // Magic number identifying the header format
        if (CacheStreams.readInt(input) != 538247942) {
            throw new IOException();
        }
        // The key is read right after the marker, matching where writeTo writes the url.
        final String key = CacheStreams.readString(input);
        final String etag = CacheStreams.readString(input);
        final long serverDate = CacheStreams.readLong(input);
        final long lastModified = CacheStreams.readLong(input);
        final long ttl = CacheStreams.readLong(input);
        final long softTtl = CacheStreams.readLong(input);
        final int count = CacheStreams.readInt(input);
        if (count >= 0) {
            List<HeaderPair> emptyList;
            // A count of 0 uses the immutable Collections.emptyList(); the loop then adds nothing
            // to it.
            if (count == 0) {
                emptyList = Collections.emptyList();
            }
            else {
                emptyList = new ArrayList<HeaderPair>();
            }
            for (int i = 0; i < count; ++i) {
                // Names and values are interned, so equal header strings across entries share one
                // String instance.
                emptyList.add(new HeaderPair(CacheStreams.readString(input).intern(), CacheStreams.readString(input).intern()));
            }
            return new CacheEntry3(key, etag, serverDate, lastModified, ttl, softTtl, emptyList);
        }
        Errors.corrupt(StringUtil.concat(count, "readHeaderList size="));
        return null;
    }

    public CacheEntry3(final String url, final String s, final long serverDate, final long lastModified, final long ttl, final long softTtl, final List responseHeaders) {
        this.url = url;
        // An empty etag is stored as null, the reverse of writeTo, which writes null as an empty
        // string.
        this.etag = ("".equals(s) ? null : s);
        this.serverDate = serverDate;
        this.lastModified = lastModified;
        this.ttl = ttl;
        this.softTtl = softTtl;
        this.responseHeaders = responseHeaders;
    }

    private static List headerList(final Map map) {
        final ArrayList list = new ArrayList(map.size());
        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            list.add(new HeaderPair((String)entry.getKey(), (String)entry.getValue()));
        }
        return list;
    }

    public final CacheEntry toCacheEntry(final byte[] a) {
        final CacheEntry entry = new CacheEntry((byte) 0);
        entry.data = a;
        entry.etag = this.etag;
        entry.serverDate = this.serverDate;
        entry.lastModified = this.lastModified;
        entry.ttl = this.ttl;
        entry.softTtl = this.softTtl;
        // Lookups on the rebuilt entry ignore case; if two names differ only in case, the later
        // pair wins in the map while the list keeps both.
        final TreeMap headerMap = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
        for (final HeaderPair header : (List<HeaderPair>) this.responseHeaders) {
            headerMap.put(header.name, header.value);
        }
        entry.headerMap = headerMap;
        // unmodifiableList gives a read-only view of this.responseHeaders rather than a copy.
        entry.headerList = Collections.unmodifiableList((List<?>)this.responseHeaders);
        return entry;
    }

    public final boolean writeTo(final BufferedOutputStream bufferedOutputStream) {
        try {
            CacheStreams.writeInt(bufferedOutputStream, 538247942);
            CacheStreams.writeString(bufferedOutputStream, this.url);
            final String etag = this.etag;
            if (etag == null) {
                CacheStreams.writeString(bufferedOutputStream, "");
            }
            else {
                CacheStreams.writeString(bufferedOutputStream, etag);
            }
            CacheStreams.writeLong(bufferedOutputStream, this.serverDate);
            CacheStreams.writeLong(bufferedOutputStream, this.lastModified);
            CacheStreams.writeLong(bufferedOutputStream, this.ttl);
            CacheStreams.writeLong(bufferedOutputStream, this.softTtl);
            final List responseHeaders = this.responseHeaders;
            // A null header list is written as count 0, so read brings it back as an empty list.
            if (responseHeaders != null) {
                CacheStreams.writeInt(bufferedOutputStream, responseHeaders.size());
                for (final HeaderPair header : (List<HeaderPair>) responseHeaders) {
                    CacheStreams.writeString(bufferedOutputStream, header.name);
                    CacheStreams.writeString(bufferedOutputStream, header.value);
                }
            }
            else {
                CacheStreams.writeInt(bufferedOutputStream, 0);
            }
            bufferedOutputStream.flush();
            return true;
        }
        catch (IOException ex) {
            // An IOException is logged and reported as false, and the stream may then hold only
            // part of the record.
            VolleyLog.b("", ex.toString());
            return false;
        }
    }
}
