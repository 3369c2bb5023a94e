/*
 * Buffers output in an array borrowed from a BufferPool and writes it to a FileOutputStream in
 * whole chunks. Both write methods fill the shared buffer and hand it to the file as soon as it is
 * full, with bufferedCount tracking how much of it holds pending bytes. flush drains any partial
 * buffer and then flushes the file. close flushes, closes the file even if flushing throws, and
 * then returns the array to the pool, so the stream must not be written to after close.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BufferedPoolOutputStream extends OutputStream {
    public final FileOutputStream fileStream;
    public final BufferPool bufferPool;
    public byte[] buffer;
    public int bufferedCount;

    public BufferedPoolOutputStream(FileOutputStream fileStream, BufferPool bufferPool) {
        this.fileStream = fileStream;
        this.bufferPool = bufferPool;
        // The rest of the class compares against buffer.length rather than 65536, so it follows
        // whatever length the pool hands back.
        this.buffer = (byte[]) bufferPool.acquire(65536, byte[].class);
    }

    @Override
    public final void close() throws IOException {
        OutputStream fileOutputStream = this.fileStream;
        try {
            flush();
        } finally {
            fileOutputStream.close();
        }
        // Nulling the field after release means a second close does not give the same array back
        // to the pool twice.
        byte[] pooled = this.buffer;
        if (pooled != null) {
            this.bufferPool.release(pooled);
            this.buffer = null;
        }
    }

    @Override
    public final void flush() throws IOException {
        int count = this.bufferedCount;
        OutputStream fileOutputStream = this.fileStream;
        if (count > 0) {
            fileOutputStream.write(this.buffer, 0, count);
            this.bufferedCount = 0;
        }
        fileOutputStream.flush();
    }

    @Override
    public final void write(int b) throws IOException {
        byte[] buf = this.buffer;
        int index = this.bufferedCount;
        int count = index + 1;
        this.bufferedCount = count;
        buf[index] = (byte) b;
        // The full array goes out as soon as the last slot is filled, so the next call always has
        // room; with a 65536-byte buffer the 65536th byte triggers one write of all 65536.
        if (count == buf.length && count > 0) {
            this.fileStream.write(buf, 0, count);
            this.bufferedCount = 0;
        }
    }

    @Override
    public final void write(byte[] data) throws IOException {
        write(data, 0, data.length);
    }

    @Override
    public final void write(byte[] data, int offset, int length) throws IOException {
        int chunk;
        int written = 0;
        do {
            int remaining = length - written;
            int position = offset + written;
            int count = this.bufferedCount;
            OutputStream fileOutputStream = this.fileStream;
            // Pending bytes must reach the file before new ones to keep order, so the direct path
            // is taken only when nothing is buffered and at least a full buffer's worth remains.
            // Example with a 65536-byte buffer holding 65500 bytes and a 100-byte write: the first
            // pass copies 36 bytes, fills and writes the buffer, and the second pass copies the
            // other 64.
            if (count != 0 || remaining < this.buffer.length) {
                chunk = Math.min(remaining, this.buffer.length - count);
                System.arraycopy(data, position, this.buffer, this.bufferedCount, chunk);
                int filled = this.bufferedCount + chunk;
                this.bufferedCount = filled;
                byte[] buf = this.buffer;
                if (filled == buf.length && filled > 0) {
                    fileOutputStream.write(buf, 0, filled);
                    this.bufferedCount = 0;
                }
            } else {
                // Large writes bypass the buffer when it is empty.
                fileOutputStream.write(data, position, remaining);
                return;
            }
            // A full-buffer write resets bufferedCount to 0, so the next pass may take the direct
            // path for a large remainder.
            written += chunk;
        } while (written < length);
    }
}
