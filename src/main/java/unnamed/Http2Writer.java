/*
 * Serializes HTTP/2 header blocks onto a sink. writeHeaders HPACK-encodes each header into an
 * internal buffer through an encoder that shares that buffer. It then splits the buffer into one
 * HEADERS frame followed by as many CONTINUATION frames as maxFrameSize requires, writing each
 * frame header through writeFrameHeader. After close sets the closed flag, writeHeaders reports an
 * illegal state instead of writing.
 */
package unnamed;

import java.io.Closeable;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class Http2Writer implements Closeable {
    /**
     * Scratch space the HPACK encoder writes into; writeHeaders drains it to the sink in
     * frame-sized pieces.
     */
    public final Buffer2 buffer;
    public boolean closed;
    /**
     * Upper bound on a frame payload, starting at 16384 bytes. writeFrameHeader rejects any longer
     * length, and writeHeaders splits blocks by this size.
     */
    public int maxFrameSize;
    public final HeaderBlockEncoder hpackEncoder;
    public final Result2 sink;


    public Http2Writer(Result2 sink) {
        this.sink = sink;
        this.buffer = new Buffer2();
        this.hpackEncoder = new HeaderBlockEncoder(this.buffer);
        this.maxFrameSize = 16384;
    }

    @Override
    public synchronized void close() {
        this.closed = true;
        this.sink.close();
    }

    /**
     * Emits the 9-byte HTTP/2 frame header: a 24-bit big-endian length, a type byte, a flags byte
     * and a 31-bit stream id.
     */
    public void writeFrameHeader(int streamId, int length, byte type, byte flags) {
        Logger logger = Http2Logging.logger;
        // The log line is built only when FINE logging is enabled.
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(FrameLog.describe(false, streamId, length, type, flags));
        }

        int maxFrameSize = this.maxFrameSize;
        if (length <= maxFrameSize) {
            // The top bit of the stream id is reserved, so any negative id is reported instead of
            // written.
            if ((Integer.MIN_VALUE & streamId) == 0) {
                Result2 sink = this.sink;
                sink.writeByte(length >>> 16 & 255);
                sink.writeByte(length >>> 8 & 255);
                sink.writeByte(length & 255);
                sink.writeByte(255 & type);
                sink.writeByte(flags & 255);
                sink.writeInt(streamId & Integer.MAX_VALUE);
                return;
            }
            Locale locale = Locale.US;
            Errors.illegalArgument(StringFormats.labelled(streamId, "reserved bit set: "));
            return;
        }
        Locale locale = Locale.US;
        Errors.illegalArgument(StringFormats.labelledPair(maxFrameSize, length, "FRAME_SIZE_ERROR length > ", ": "));
    }

    public void writeHeaders(int streamId, List<HeaderEntry> headers, boolean outFinished) {
        if (!this.closed) {
            int count = headers.size();

            for (int index = 0; index < count; ++index) {
                HeaderEntry header = headers.get(index);
                // The normalized name is used for every table lookup and for literal output.
                ByteSequence name = header.name.normalized();
                ByteSequence value = header.value;
                Integer staticIndex = (Integer) HeaderTables.NAME_TO_INDEX.get(name);
                int headerIndex;
                int headerNameIndex;
                // headerIndex ends as a full name-and-value match or -1, and headerNameIndex as a
                // name-only match or -1. Both are 1-based HPACK indexes.
                if (staticIndex != null) {
                    int tableIndex = staticIndex;
                    headerIndex = tableIndex + 1;
                    // Only some static entries carry a value worth matching exactly
                    if (headerIndex >= 2 && headerIndex <= 7) {
                        HeaderEntry[] staticTable = HeaderTables.STATIC_TABLE;
                        // Tries the matched entry first, then the entry right after it. With
                        // staticIndex 1, headerIndex is 2: a value match at position 1 emits 2,
                        // and a match at position 2 emits 3.
                        if (staticTable[tableIndex].value.equals(value)) {
                            headerNameIndex = headerIndex;
                        } else if (staticTable[headerIndex].value.equals(value)) {
                            tableIndex += 2;
                            headerNameIndex = headerIndex;
                            headerIndex = tableIndex;
                        } else {
                            headerNameIndex = headerIndex;
                            headerIndex = -1;
                        }
                    } else {
                        headerNameIndex = headerIndex;
                        headerIndex = -1;
                    }
                } else {
                    headerNameIndex = -1;
                    headerIndex = -1;
                }

                HeaderBlockEncoder encoder = this.hpackEncoder;
                if (headerIndex == -1) {
                    // Scans the occupied dynamic slots after nextSlot. Slot nextSlot + 1 maps to
                    // index STATIC_TABLE.length + 1, and each later slot adds one.
                    int slot = encoder.nextSlot + 1;

                    while (true) {
                        HeaderEntry[] dynamicTable = encoder.dynamicTable;
                        if (slot >= dynamicTable.length) {
                            break;
                        }

                        if (dynamicTable[slot].name.equals(name)) {
                            if (encoder.dynamicTable[slot].value.equals(value)) {
                                headerIndex = slot - encoder.nextSlot + HeaderTables.STATIC_TABLE.length;
                                break;
                            }

                            // A static name match takes precedence over dynamic ones, and only the
                            // first dynamic name match is kept.
                            if (headerNameIndex == -1) {
                                headerNameIndex = slot - encoder.nextSlot + HeaderTables.STATIC_TABLE.length;
                            }
                        }

                        ++slot;
                    }
                }

                if (headerIndex != -1) {
                    // Indexed representation: a 7-bit prefix with the high bit set.
                    encoder.writeInt(headerIndex, 127, 128);
                } else if (headerNameIndex == -1) {
                    // Literal with incremental indexing and a new name. The entry is then inserted
                    // into the dynamic table so later headers can refer to it by index.
                    encoder.out.appendByte(64);
                    encoder.writeBytes(name);
                    encoder.writeBytes(value);
                    encoder.insertEntry(header);
                } else {
                    ByteSequence pseudoPrefix = HeaderTables.PSEUDO_PREFIX;
                    // Names with the pseudo prefix, other than INDEXED_PSEUDO_NAME, are written
                    // without indexing and never enter the dynamic table.
                    if (name.rangeEquals(0, pseudoPrefix, pseudoPrefix.size()) && !HeaderEntry.INDEXED_PSEUDO_NAME.equals(name)) {
                        encoder.writeInt(headerNameIndex, 15, 0);
                        encoder.writeBytes(value);
                    } else {
                        encoder.writeInt(headerNameIndex, 63, 64);
                        encoder.writeBytes(value);
                        encoder.insertEntry(header);
                    }
                }
            }

            Buffer2 buffer = this.buffer;
            long byteCount = buffer.size;
            // The first frame carries at most maxFrameSize bytes. Flag 4 (END_HEADERS) is set only
            // when the whole block fits, and flag 1 (END_STREAM) is added when outFinished is
            // true.
            int length = (int) Math.min(this.maxFrameSize, byteCount);
            long written = length;
            byte flags;
            if (byteCount == written) {
                flags = 4;
            } else {
                flags = 0;
            }

            this.writeFrameHeader(streamId, length, (byte) 1, outFinished ? (byte) (flags | 1) : flags);
            Result2 sink = this.sink;
            sink.write(buffer, written);
            // The remainder goes out as CONTINUATION frames (type 9). With a 16384-byte maximum
            // and a 40000-byte block, the output is HEADERS 16384, CONTINUATION 16384, then
            // CONTINUATION 7232 carrying END_HEADERS.
            if (byteCount > written) {
                long remaining = byteCount - written;

                while (remaining > 0L) {
                    int chunk = (int) Math.min(this.maxFrameSize, remaining);
                    long chunkLength = chunk;
                    remaining -= chunkLength;
                    this.writeFrameHeader(streamId, chunk, (byte) 9, remaining == 0L ? (byte) 4 : (byte) 0);
                    sink.write(buffer, chunkLength);
                }
            }

        } else {
            // Writing after close is reported rather than attempted.
            Errors.illegalState("closed");
        }
    }
}
