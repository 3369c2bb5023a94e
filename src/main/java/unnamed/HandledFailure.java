/*
 * Wraps a Throwable together with a volatile int flag that starts at 1 or 0 from the constructor's
 * boolean. The static block looks up the flag's raw field offset through Unsafe, for atomic access
 * to it by offset. If that lookup fails, sneakyThrow rethrows the original throwable unchanged, so
 * class initialization fails.
 */
package unnamed;

public class HandledFailure {
    public static final long HANDLED_OFFSET;
    private volatile int _handled$volatile;
    public final Throwable cause;

    static {
        try {
            HANDLED_OFFSET = UnsafeAccess.unsafe.objectFieldOffset(HandledFailure.class.getDeclaredField("_handled$volatile"));
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public HandledFailure(Throwable th, boolean z) {
        this.cause = th;
        this._handled$volatile = z ? 1 : 0;
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + '[' + this.cause + ']';
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
