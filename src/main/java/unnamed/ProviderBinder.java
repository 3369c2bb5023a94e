/*
 * Declares creating a provider from an instance type and batch config, and binding it to a target
 * with a callback.
 */
package unnamed;

import kotlin.jvm.functions.Function3;

public interface ProviderBinder {
    void bindProvider(ProviderHandle provider, BindingTarget instance, Function3 callback);

    ProviderHandle createProvider(Object instanceType, BatchConfig batchConfig);
}
