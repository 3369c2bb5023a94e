/*
 * A FailureBase subclass whose shared FAILURE constant carries no retry, zero delay and no
 * throwable.
 */
package unnamed;

public final class FailureState extends FailureBase {
    public static final FailureState FAILURE = new FailureState(false, 0, null, 4);

    public FailureState(boolean shouldRetry, int retryAfter, Throwable th, int i) {
        super(shouldRetry, retryAfter, th, i);
    }
}
