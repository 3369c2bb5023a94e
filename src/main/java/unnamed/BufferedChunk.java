package unnamed;

/**
 * Chunk of kind {@code 2} that carries a buffer.
 *
 * @param count  the count passed to the base class
 * @param buffer the buffer held by this chunk
 */
public final class BufferedChunk extends LoadBalancer {
    public final ai8 buffer;

    public BufferedChunk(int count, ai8 buffer) {
        // Kind 2 is fixed for this type. Only count varies per instance.
        super((byte) 2, count);
        this.buffer = buffer;
    }
}
