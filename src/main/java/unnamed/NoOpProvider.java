/*
 * Singleton BaseProvider whose only override is toString; its instance is created eagerly in the
 * static initializer.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NoOpProvider extends BaseProvider {

    public static final NoOpProvider INSTANCE;

    static {
        NoOpProvider provider = new NoOpProvider();
        new AtomicBoolean();
        INSTANCE = provider;
    }

    @Override
    public final String toString() {
        return "No-op Provider";
    }

}
