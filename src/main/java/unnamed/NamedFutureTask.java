/*
 * FutureTask that carries a name for NamedTask and wraps either a Callable or a Runnable with a
 * fixed result.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public final class NamedFutureTask extends FutureTask implements NamedTask {
    public final String name;

    public NamedFutureTask(String name, Callable callable) {
        // A null task fails with NullPointerException before the superclass sees it. The name may
        // be null.
        super((Callable) Objects.requireNonNull(callable));
        this.name = name;
    }

    public NamedFutureTask(String name, Runnable runnable, Object result) {
        super((Runnable) Objects.requireNonNull(runnable), result);
        this.name = name;
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
