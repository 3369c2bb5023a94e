/*
 * Shared state and framing helpers for a stream reader that runs in one of two modes chosen by the
 * constructor byte. Mode 1 uses an AdMetadata buffer, matching the binary-input header path; any
 * other value uses a BitmapCacheWrapper buffer, matching the ai8 path. Subclasses parse headers
 * through the two abstract methods, while the frame-length helpers read a block size from the
 * start of the packet bytes and rewind the input. The two reset methods set the state byte and
 * clear both position fields before reading resumes.
 */
package unnamed;

import androidx.media3.common.ParserException;

import com.google.android.gms.internal.ads.zzaz;

public abstract class StreamReader {

    public final Object reader;
    public Object buffer;
    public Object tags;
    public Object metadata;
    public Object trackFormat;
    public boolean seenFirst;
    public long position;
    public long pendingPosition;
    public byte state;
    public int frameCount;
    public long lastSampleIndex;
    public long timeUs;
    public boolean hasOutput;

    public StreamReader(final byte b) {
        switch (b) {
            default: {
                this.reader = new StreamPacketReader((byte) 0);
                this.buffer = new BitmapCacheWrapper((byte) 20, false);
                return;
            }
            case 1: {
                this.reader = new StreamPacketReader((byte) 1);
                this.buffer = new AdMetadata((byte) 8);
                return;
            }
        }
    }

    public abstract boolean readHeader(final ai8 p0, final long p1, final BitmapCacheWrapper p2) throws ParserException;

    public abstract boolean readBinaryHeader(final BinaryInput p0, final long p1, final AdMetadata p2) throws zzaz;

    public void setPosition(final long position) {
        this.position = position;
    }

    public long readBinaryFrameLength(final BinaryInput binaryInput) {
        final byte[] bytes = binaryInput.bytes;
        // Only a packet whose first byte is 0xFF is read as a frame; anything else returns -1.
        if (bytes[0] == -1) {
            // The high four bits of the third byte select the block-size code; a byte of 0x70
            // gives 7.
            int n = (bytes[2] & 0xFF) >> 4;
            // Codes 6 and 7 skip four bytes and a variable-length number before the block size is
            // read.
            if (n == 6) {
                binaryInput.skip(4);
                binaryInput.readVarLong();
            } else if (n == 7) {
                n = 7;
                binaryInput.skip(4);
                binaryInput.readVarLong();
            }
            final int i = p2f.readBlockSize(n, binaryInput);
            // Rewinds to byte 0 so the packet can be parsed again from its start.
            binaryInput.seek(0);
            return i;
        }
        return -1L;
    }

    public long readFrameLength(final ai8 input) {
        final byte[] bytes = input.bytes;
        if (bytes[0] == -1) {
            final int n = (bytes[2] & 0xFF) >> 4;
            if (n == 6 || n == 7) {
                input.skip(4);
                input.readVarLong();
            }
            final int blockSize = FrameHeaderUtil.readBlockSize(n, input);
            input.seek(0);
            return blockSize;
        }
        return -1L;
    }

    /**
     * True starts over with a fresh AdMetadata buffer, time 0 and state 0; false keeps buffer and
     * time and sets state 1; both set pendingPosition to -1 and position to 0.
     */
    public void resetForSeek(final boolean b) {
        int state;
        if (b) {
            this.buffer = new AdMetadata((byte) 8);
            this.timeUs = 0L;
            state = 0;
        } else {
            state = 1;
        }
        this.state = (byte) state;
        this.pendingPosition = -1L;
        this.position = 0L;
    }

    /**
     * Same reset as resetForSeek, but for the BitmapCacheWrapper mode.
     */
    public void reset(final boolean b) {
        if (b) {
            this.buffer = new BitmapCacheWrapper((byte) 20, false);
            this.timeUs = 0L;
            this.state = 0;
        } else {
            this.state = 1;
        }
        this.pendingPosition = -1L;
        this.position = 0L;
    }

    public void updatePosition(final long position) {
        this.position = position;
    }
}
