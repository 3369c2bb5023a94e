/*
 * Links this future to another one. If the other is already done, its resolved value is copied in
 * with one compare-and-set. Otherwise a listener is placed in the value slot and registered with
 * the same-thread executor. If this future was already cancelled, the cancellation is passed on to
 * the other future.
 */
package unnamed;

public final class ChainedFuture extends ResolvableFutureBase {

	public final boolean setFuture(ObservableFuture future) {
		Object res = this.value;
		if (res == null) {
			if (future.isDone()) {
				Object resolved = ResolvableFutureBase.resolvedValueOf(future);
				if (ResolvableFutureBase.valueUpdater.compareAndSet(this, null, resolved)) {
					ResolvableFutureBase.complete(this);
					return true;
				}
				return false;
			}

			FutureListener listener = new FutureListener(this, future);
			if (ResolvableFutureBase.valueUpdater.compareAndSet(this, null, listener)) {
				try {
					future.addListener(listener, SameThreadExecutor.INSTANCE);
				} catch (Throwable error) {
					// Registering the listener failed, so that failure becomes the result.
					androidx.concurrent.futures.a failure;
					try {
						failure = new androidx.concurrent.futures.a(error);
					} catch (Throwable creationError) {
						failure = androidx.concurrent.futures.a.b;
					}

					ResolvableFutureBase.valueUpdater.compareAndSet(this, listener, failure);
				}

				return true;
			}

			// The slot changed between the null check and the swap, so it is read again to see
			// whether a cancellation won that race.
			res = this.value;
		}

		if (res instanceof Cancellation) {
			future.cancel(((Cancellation) res).mayInterruptIfRunning);
		}

		return false;
	}
}
