/*
 * Shared supplier whose get returns the LazyHolder's value field cast to ProvidedInstance; the
 * holder is built around a new ProvidedInstance.
 */
package unnamed;

public final class ProviderHolder2 implements Supplier2
{
    public static final ProviderHolder2 INSTANCE = new ProviderHolder2();
    public final LazyHolder provider;

    public ProviderHolder2()
    {
        ProvidedInstance instance = new ProvidedInstance();
        provider = new LazyHolder(instance);
    }

    @Override
    public final Object get()
    {
        return (ProvidedInstance) provider.value;
    }
}
