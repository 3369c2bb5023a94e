/*
 * Casts its argument to ValueHolder and returns the holder's value; a single shared INSTANCE is
 * provided.
 */
package unnamed;

import java.util.function.Function;

public final class ValueExtractor implements Function {

    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @Override
    public Object apply(Object o) {
        ValueHolder holder = (ValueHolder) o;
        return holder.value;
    }
}
