package unnamed;

/**
 * Creates provider handles and binds them to targets with a callback.
 */
public interface ProviderBinder {
    void bindProvider(ProviderHandle provider, BindingTarget instance, ComposableFunction3 callback);

    ProviderHandle createProvider(Object instanceType, BatchConfig batchConfig);
}
