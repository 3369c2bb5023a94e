/*
 * Wraps a ValueAdapter so that a JSON null reads as null and a null value writes as a JSON null.
 * Every other value goes to the delegate, which therefore never sees a null in either direction.
 */
package unnamed;

import java.io.IOException;

public final class NullSafeTypeAdapter extends ValueAdapter {
    public final ValueAdapter delegate;

    public NullSafeTypeAdapter(ValueAdapter typeAdapter) {
        this.delegate = typeAdapter;
    }

    @Override
    public final Object read(JsonInput reader) {
        JsonTokenType token = reader.peek();
        JsonTokenType nullToken = JsonTokenType.NULL;

        if (token == nullToken) {
            // The null token is consumed so that the reader moves past it before null is returned.
            reader.nextNull();
            return null;
        }
        return this.delegate.read(reader);
    }

    @Override
    public final void write(JsonOutput writer, Object obj) throws IOException {
        if (obj == null) {
            writer.nullValue();
        } else {
            this.delegate.write(writer, obj);
        }
    }

    @Override
    public final String toString() {
        return "NullSafeTypeAdapter[" + this.delegate + "]";
    }
}
