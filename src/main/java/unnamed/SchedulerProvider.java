/*
 * Provider that builds a new ScheduledTaskRunner on every get call. It uses the
 * ScheduledExecutorService and ConfigSource produced by its two value providers at that moment.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerProvider implements LazyProvider2 {
    public final ValueProvider serviceProvider;
    public final ValueProvider schedulerProvider;

    public SchedulerProvider(ValueProvider serviceProvider, ValueProvider configSourceProvider) {
        this.serviceProvider = serviceProvider;
        // Despite its name, this field holds the provider whose value get casts to ConfigSource.
        this.schedulerProvider = configSourceProvider;
    }

    @Override
    public final ScheduledTaskRunner get() {
        return new ScheduledTaskRunner(
                (ScheduledExecutorService) this.serviceProvider.get(),
                (ConfigSource) this.schedulerProvider.get()
        );
    }
}
