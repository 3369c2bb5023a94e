/*
 * Exposes a serialized message as an InputStream. A bulk read with room for the whole message
 * serializes it straight into the caller's array. A smaller bulk read, or any single-byte read,
 * first converts the source to a byte array held in a ByteArrayInputStream and serves that and
 * later reads from it. Once source is dropped it is never restored, so at most one of source and
 * buffer drives reads. Reads return -1 once both are null.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Logger;

public final class ProtoSourceInputStream extends InputStream implements ProtoReadable {
    public ByteArrayInputStream buffer;
    public SerializedSource source;
    public final SourceFactory factory;

    public ProtoSourceInputStream(SerializedSource serializedSource, SourceFactory sourceFactory) {
        this.source = serializedSource;
        this.factory = sourceFactory;
    }

    @Override // java.io.InputStream
    public final int available() {
        SerializedSource serializedSource = this.source;
        if (serializedSource != null) {
            // While the source is held, this reports its full serialized size; afterwards it
            // reports what the buffer has left.
            return serializedSource.getSerializedSize(null);
        }
        ByteArrayInputStream byteArrayInputStream = this.buffer;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.available();
        }
        return 0;
    }

    @Override // java.io.InputStream
    public final int read(byte[] bytes, int offset, int length) {
        SerializedSource serializedSource = this.source;
        if (serializedSource != null) {
            int size = serializedSource.getSerializedSize(null);
            // An empty message ends the stream at once and releases both fields.
            if (size == 0) {
                this.source = null;
                this.buffer = null;
                return -1;
            } else if (length >= size) {
                Logger logger = com.google.protobuf.f.b;
                com.google.protobuf.d encoder = new com.google.protobuf.d(bytes, offset, size);
                this.source.writeTo(encoder);
                // The source is cleared only when this check yields zero. Otherwise an
                // illegal-state error is raised.
                if (encoder.x() == 0) {
                    this.source = null;
                    this.buffer = null;
                    return size;
                }
                Errors.throwIllegalState("Did not write as much data as expected.");
                return 0;
            } else {
                // Too small for the whole message: it is serialized once to a byte array, and this
                // same call then reads up to length bytes from the buffer.
                this.buffer = new ByteArrayInputStream(this.source.toByteArray());
                this.source = null;
            }
        }
        ByteArrayInputStream byteArrayInputStream = this.buffer;
        if (byteArrayInputStream != null) {
            return byteArrayInputStream.read(bytes, offset, length);
        }
        return -1;
    }

    @Override // java.io.InputStream
    public final int read() {
        // Single-byte reads never use the direct encoder path; the whole message is materialized
        // first.
        if (this.source != null) {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(this.source.toByteArray());
            this.buffer = byteArrayInputStream;
            this.source = null;
        }
        ByteArrayInputStream buffer = this.buffer;
        if (buffer != null) {
            return buffer.read();
        }
        return -1;
    }
}
