/*
 * Reports one resource event to the LongTaskReporter passed to invoke: kind 0 reports it as
 * written, any other kind as dropped. Both paths build a Resource from the scope's j field and the
 * config timestamp, and both return the same c8c.a value.
 */
package unnamed;

public final class ResourceEventWriter implements mo4 {
    public final byte kind;
    public final ErrorContext event;
    public final com.datadog.android.rum.internal.domain.scope.c scope;
    public final TimingInfo config;

    public ResourceEventWriter(ErrorContext event, com.datadog.android.rum.internal.domain.scope.c scope, TimingInfo config, byte kind) {
        this.kind = kind;
        this.event = event;
        this.scope = scope;
        this.config = config;
    }

    @Override
    public final Object invoke(Object object) {
        c8c unit = c8c.a;
        ErrorContext context = this.event;
        switch(this.kind) {
            case 0: {
                LongTaskReporter reporter = (LongTaskReporter)object;
                String id = context.id;
                // A missing id is reported as the empty string rather than null.
                if(id == null) {
                    id = "";
                }
                reporter.onEventWritten(id, new Resource(this.scope.j, this.config.timestamp));
                return unit;
            }
            default: {
                LongTaskReporter reporter = (LongTaskReporter)object;
                String id = context.id;
                if(id == null) {
                    id = "";
                }
                reporter.onEventDropped(id, new Resource(this.scope.j, this.config.timestamp));
                return unit;
            }
        }
    }
}
