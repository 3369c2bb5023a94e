/*
 * Declares abstract value reading and writing. asAdapter returns this when it is already null-safe
 * and otherwise wraps it, so wrappers are not stacked.
 */
package unnamed;

import java.io.IOException;

public abstract class ValueAdapter {
    public abstract Object read(ValueReader in);

    public abstract void write(ValueWriter out, Object value) throws IOException;

    public final NullSafeValueAdapter asAdapter() {
        if (this instanceof NullSafeValueAdapter) {
            return (NullSafeValueAdapter) this;
        }
        return new NullSafeValueAdapter(this);
    }
}
