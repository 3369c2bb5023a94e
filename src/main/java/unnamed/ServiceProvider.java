/*
 * Lazily builds one of fourteen provider objects, chosen by the type byte, from a source holder
 * and a supplier. Most branches wrap a source in TimeoutProvider, with a timeout read from
 * RemoteConfig flags under a branch-specific key and a ScheduledExecutorService taken from the
 * supplier. Branch 5 instead returns an optional source gated on a config flag and device
 * compatibility, and the default branch composes a set of providers without a timeout. Every
 * branch except the absent case of branch 5 constructs a new object on each get call, so callers
 * that need one instance must cache it.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceProvider implements LazyProvider2 {
    public final byte type;
    /**
     * Supplies the ScheduledExecutorService in most branches, but branch 5 casts it to
     * ContextSupplier for a device context, so its actual type must suit the branch.
     */
    public final Supplier provider;
    /**
     * Cast per branch to TaskFactories, ServiceHolder, TaskHolder, ProviderSwitchFactory or
     * SetHolder; a mismatch with type throws ClassCastException on get.
     */
    public final LazyProvider2 source;

    /**
     * Fixes type 13, which falls to the default branch that composes the set from setHolder.
     */
    public ServiceProvider(TaskSupplier taskSupplier, SetHolder setHolder) {
        type = 13;
        provider = taskSupplier;
        source = setHolder;
    }

    /**
     * Takes the source first and the supplier second, the reverse of the field order.
     */
    public ServiceProvider(LazyProvider2 lazyProvider2, Supplier supplier, byte b) {
        this.type = b;
        this.source = lazyProvider2;
        this.provider = supplier;
    }

    @Override // unnamed.LazyProvider2
    public final Object get() {
        switch (this.type) {
            case 0:
                // Reading the timeout inside get means each built provider uses the flag value
                // current at that call.
                return new TimeoutProvider(((TaskFactories) this.source).primarySource(), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.primarySourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 1:
                // Checks the background dispatcher is non-null before it is handed to the wrapped
                // provider.
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new ContextualProvider(Dispatchers.BACKGROUND, ((ContextSupplier) ((ServiceHolder) this.source).provider).getContext(), (byte) 0), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.contextualSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 2:
                return new TimeoutProvider(new WrappedProvider(((ConfigProvider) ((ServiceHolder) this.source).provider.get()), (byte) 3), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.configSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 3:
                return new TimeoutProvider(((TaskFactories) this.source).secondarySource(), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.secondarySourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 4: {
                // Branch 4 passes the context before the dispatcher, the reverse of branches 1, 5
                // and 12, and uses variant byte 2.
                Context context = ((ContextSupplier) ((ServiceHolder) this.source).provider).getContext();
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new ContextualProvider(context, Dispatchers.BACKGROUND, (byte) 2), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.contextFirstSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            }
            case 5: {
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                ContextualProvider contextualProvider = new ContextualProvider(Dispatchers.BACKGROUND, ((ContextSupplier) ((ServiceHolder) this.source).provider).getContext(), (byte) 3);
                // Here the supplier is a ContextSupplier rather than an executor supplier, and the
                // result gets no timeout wrapper.
                Context context = ((ContextSupplier) this.provider).getContext();
                OptionalSource result;
                // PresentSource is returned only when the flag is true and the device is
                // compatible; a false flag or an incompatible device both give the shared
                // AbsentSource.
                if ((Boolean) RemoteConfig.INSTANCE.flags.read(ConfigKeys.optionalSourceEnabled)) {
                    DeviceInfo deviceInfo = AdsRuntime.INSTANCE.deviceInfo;
                    if (DeviceInfo.isCompatible(context)) {
                        int typeId = OptionalSource.TYPE_ID;
                        result = new PresentSource(contextualProvider);
                    } else {
                        int typeId = OptionalSource.TYPE_ID;
                        result = AbsentSource.INSTANCE;
                    }
                } else {
                    int typeId = OptionalSource.TYPE_ID;
                    result = AbsentSource.INSTANCE;
                }
                Checks.checkNotNull(result);
                return result;
            }
            case 6:
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new DispatchedProvider(Dispatchers.BACKGROUND, ((PayloadHolder) ((ServiceHolder) this.source).provider).getPayload(), (byte) 3), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.payloadSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 7:
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new DispatchedProvider(Dispatchers.BACKGROUND, (TaskSource) ((TaskHolder) this.source).provider.get(), (byte) 5), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.taskSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 8:
                return new TimeoutProvider(new WrappedProvider((TaskProvider) ((TaskHolder) this.source).provider.get(), (byte) 4), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.taskProviderTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 9:
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new CacheProvider(((ContextSupplier) ((TaskHolder) this.source).provider).getContext(), Dispatchers.BACKGROUND), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.cacheSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 10:
                return new TimeoutProvider(((TaskFactories) this.source).tertiarySource(), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.tertiarySourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            case 11: {
                // The executor source and the context both come from the same
                // ProviderSwitchFactory cast of source.
                ExecutorSource executorSource = (ExecutorSource) ((ProviderSwitchFactory) this.source).primaryProvider.get();
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new DelayedTaskFactory(executorSource, Dispatchers.BACKGROUND, ((ContextSupplier) ((ProviderSwitchFactory) this.source).contextProvider).getContext(), (byte) 2), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.delayedTaskTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            }
            case 12:
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                return new TimeoutProvider(new ContextualProvider(Dispatchers.BACKGROUND, ((ContextSupplier) ((TaskHolder) this.source).provider).getContext(), (byte) 4), ((Integer) RemoteConfig.INSTANCE.flags.read(ConfigKeys.alternateContextualSourceTimeout)).intValue(), (ScheduledExecutorService) this.provider.get());
            default:
                Checks.checkNotNull(Dispatchers.BACKGROUND);
                // The set supplier is read on each call and wrapped with the background dispatcher
                // and the executor.
                return new ComposedProvider(Dispatchers.BACKGROUND, (ScheduledExecutorService) this.provider.get(), new SetProvider((Set) ((SetHolder) this.source).setSupplier.get()));
        }
    }
}
