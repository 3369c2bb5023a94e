/*
 * Wraps a ByteWriter and forwards its length and written bytes unchanged, but reports the
 * separately supplied BodyType as its type.
 */
package unnamed;

public final class DelegatingTimer extends ByteWriter {

    public final ByteWriter delegate;
    public final BodyType timeSource;

    public DelegatingTimer(ByteWriter byteWriter, BodyType bodyType) {
        this.delegate = byteWriter;
        this.timeSource = bodyType;
    }

    @Override
    public final long getLength() {
        return this.delegate.getLength();
    }

    @Override
    public final BodyType getType() {
        return this.timeSource;
    }

    @Override
    public final void writeTo(ByteSink out) {
        this.delegate.writeTo(out);
    }
}
