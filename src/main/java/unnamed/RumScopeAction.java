/*
 * Reports a long task to the LongTaskReporter passed to invoke: $id 0 reports it as started, and
 * any other id reports it as stopped. Both calls use target.name, or the empty fallback when that
 * is null, and an EventTimestamp built from scope.j and the stored tsNanos. Both then return
 * UnitResult.INSTANCE.
 */
package unnamed;

public final class RumScopeAction implements UnaryFunction {
    public final byte $id;
    public final ErrorContext target;
    public final com.datadog.android.rum.internal.domain.scope.c scope;
    public final long tsNanos;

    public RumScopeAction(ErrorContext target, com.datadog.android.rum.internal.domain.scope.c scope, long tsNanos, byte id) {
        this.$id = id;
        this.target = target;
        this.scope = scope;
        this.tsNanos = tsNanos;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = this.$id;
        UnitResult unit = UnitResult.INSTANCE;
        String fallback = "";
        long tsNanos = this.tsNanos;
        com.datadog.android.rum.internal.domain.scope.c scope = this.scope;
        ErrorContext target = this.target;
        // The argument must be a LongTaskReporter, and the getClass calls below make a null
        // argument fail with NullPointerException before anything is reported.
        LongTaskReporter longTaskReporter = (LongTaskReporter) obj;
        switch (id) {
            case 0: {
                longTaskReporter.getClass();
                String name = target.name;
                longTaskReporter.reportStarted(name != null ? name : fallback, new EventTimestamp(scope.j, tsNanos));
                return unit;
            }
            default: {
                longTaskReporter.getClass();
                String name = target.name;
                longTaskReporter.reportStopped(name != null ? name : fallback, new EventTimestamp(scope.j, tsNanos));
                return unit;
            }
        }
    }
}
