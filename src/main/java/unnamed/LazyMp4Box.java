/*
 * Base for MP4 boxes whose payload is read lazily. parse records where the payload sits in the
 * data source and moves the source past it. It then maps a slice of the source's shared ByteBuffer
 * and hands that slice to parseContent. The parsed flag makes mapping happen once per parse call,
 * and the slice is dropped once parsing is done. Both mapping methods synchronize on the box.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class LazyMp4Box implements Box {
    public static final FlowCollector2 LOG = FlowCollector2.forClass(LazyMp4Box.class);
    public ByteBuffer data;
    public long dataOffset;
    public DataSource dataSource;
    public long dataSize = -1L;
    public boolean loaded;
    public boolean parsed;
    public final String type;

    /**
     * A box built directly starts with both flags true, so mapData does nothing until parse clears
     * them.
     */
    public LazyMp4Box(String type) {
        this.type = type;
        this.parsed = true;
        this.loaded = true;
    }

    public final synchronized void parseDetails() {
        this.mapData();
        final FlowCollector2 log = LOG;
        log.debug("parsing details of ".concat(this.type));
        final ByteBuffer data = this.data;

        if (data != null) {
            this.loaded = true;
            data.rewind();
            this.parseContent(data);
            if (data.remaining() > 0) {
                data.slice();
            }
            // The slice reference is released after parsing, so the payload is not kept alive by
            // the box.
            this.data = null;
        }
    }

    public abstract void parseContent(ByteBuffer data);

    public final synchronized void mapData() {
        if (!this.parsed) {
            try {
                // Keeps the IOException handler reachable.
                if (false) {
                    throw (IOException) null;
                }
                final FlowCollector2 log = LOG;

                log.debug("mem mapping ".concat(this.type));
                final DataSource source = this.dataSource;
                final long dataOffset = this.dataOffset;
                final long dataSize = this.dataSize;

                final ByteBuffer buffer = (ByteBuffer) source.buffer;
                final int position = buffer.position();
                // The shared buffer's position is moved only long enough to slice at dataOffset,
                // then restored. Offset and size must fit in an int because of the casts.
                buffer.position((int) dataOffset);
                final ByteBuffer slice = buffer.slice();
                slice.limit((int) dataSize);
                buffer.position(position);
                this.data = slice;
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
            this.parsed = true;
        }
    }

    @Override
    public final void parse(final DataSource dataSource, final ByteBuffer byteBuffer, final long dataSize, final BoxParser boxParser) {
        // The offset is taken before the source is advanced. For example, position 100 and
        // dataSize 40 leave the source at 140, and the slice covers bytes 100 to 139.
        this.dataOffset = dataSource.position();
        byteBuffer.remaining();
        this.dataSize = dataSize;
        this.dataSource = dataSource;
        final long offset = dataSource.position() + dataSize;
        ((ByteBuffer)dataSource.buffer).position((int) offset);
        // Clearing parsed is what makes the mapData call inside parseDetails actually map the
        // slice.
        this.parsed = false;
        this.loaded = false;
        this.parseDetails();
    }
}
