/*
 * Base FilterOutputStream whose array writes go to the wrapped stream as one call each, rather
 * than through FilterOutputStream's default loop of single-byte writes.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DelegatingOutputStream extends FilterOutputStream {
    @Override
    public void write(byte[] bytes) throws IOException {
        OutputStream outputStream = out;

        outputStream.write(bytes);
    }

    @Override
    public void write(byte[] bytes, int i, int i2) throws IOException {
        OutputStream outputStream = out;

        outputStream.write(bytes, i, i2);
    }

    public DelegatingOutputStream(OutputStream outputStream) {
        super(outputStream);
    }
}
