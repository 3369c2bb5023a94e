/*
 * Wraps a vzf and forwards listener registration, cancellation, waiting and completion to it. set
 * and setException return the result of the underlying call. When that result is false, they also
 * report an IllegalStateException through j7h.B.h.g under the tag SettableFuture.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class SettableListenableFuture implements r96 {
  public final vzf future = new vzf();

  @Override
  public void addListener(Runnable runnable, Executor executor) {
    this.future.addListener(runnable, executor);
  }

  @Override
  public boolean cancel(boolean z) {
    return this.future.cancel(z);
  }

  @Override
  public final Object get() throws InterruptedException, ExecutionException {
    return this.future.get();
  }

  @Override
  public final boolean isCancelled() {
    // Cancellation is read from whether the wrapped future's field a holds an fyf, not from a
    // method call.
    return this.future.a instanceof fyf;
  }

  @Override
  public final boolean isDone() {
    return this.future.isDone();
  }

  public final boolean set(Object obj) {
    boolean f = this.future.f(obj);
    if (!f) {
      j7h.B.h.g("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
    }
    return f;
  }

  public final boolean setException(Throwable th) {
    boolean g = this.future.g(th);
    if (!g) {
      j7h.B.h.g("SettableFuture", new IllegalStateException("Provided SettableFuture with multiple values."));
    }
    return g;
  }

  @Override
  public final Object get(long j, TimeUnit timeUnit) {
    return this.future.get(j, timeUnit);
  }
}
