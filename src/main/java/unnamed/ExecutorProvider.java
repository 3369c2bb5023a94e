/*
 * Provider that builds a new v2e on each get call from an executor, two service dependencies and a
 * task loader taken from its four providers.
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ExecutorProvider implements Provider {

    public final Provider executorProvider;
    public final Provider firstProvider;
    public final InstanceFactory secondProvider;
    public final Provider thirdProvider;

    public ExecutorProvider(final Provider executorProvider, final Provider firstProvider, final InstanceFactory secondProvider, final Provider thirdProvider) {
        this.executorProvider = executorProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        // Each get calls every provider once, in the order executor, first, second, third; a
        // provider yielding the wrong type makes the cast throw.
        return new v2e((Executor) this.executorProvider.get(), (ServiceDependency) this.firstProvider.get(), (TaskLoader) this.secondProvider.get(), (ServiceDependency) this.thirdProvider.get(), (byte) 14);
    }
}
