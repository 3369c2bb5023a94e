/*
 * Builds one of four kinds of AdRequest futures, chosen by the kind byte, and reports a numeric
 * type for each kind through getType. For kinds 0 and 3, execute reads arg0 as the source, arg1 as
 * the ScheduledExecutorService for timeouts and arg2 as the Provider that runs transforms and
 * fallbacks. Kinds 1 and 2 instead submit a Poller over this object to a Provider: arg0 for kind 1
 * and arg2 for kind 2.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class DelayedTaskFactory implements ConfigSignalProvider {
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final Object arg2;

    /**
     * Fixes kind 3, the remote-config-gated signal fetch.
     */
    public DelayedTaskFactory(Source source, ScheduledExecutorService scheduledExecutorService, Provider provider) {
        this.kind = 3;
        this.arg0 = source;
        this.arg1 = scheduledExecutorService;
        this.arg2 = provider;
    }

    @Override // unnamed.ConfigSignalProvider
    public final int getType() {
        // Kinds 0, 1 and 2 return 6, 9 and 34; any other kind returns 43.
        switch (this.kind) {
            case 0:
                return 6;
            case 1:
                return 9;
            case 2:
                return 34;
            default:
                return 43;
        }
    }

    @Override // unnamed.ConfigSignalProvider
    public final AdRequest execute() {
        int i = this.kind;
        Object source = this.arg0;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        Object executor = this.arg1;
        Object provider = this.arg2;
        switch (i) {
            case 0:
                AdRequest task = Futures.transformAsync((AdRequest) source, new ResultMapper((byte) 9), (Provider) provider);
                ConfigKey retryTimeoutMs = ConfigKeys.RETRY_TIMEOUT_MS;
                RemoteConfigHolder remoteConfigHolder = RemoteConfigHolder.INSTANCE;
                int intValue = ((Integer) remoteConfigHolder.config.getValue(retryTimeoutMs)).intValue();
                // A RETRY_TIMEOUT_MS of zero or below skips the timeout wrapper, so the task then
                // has no deadline.
                if (intValue > 0) {
                    task = Futures.withTimeout(task, ((Integer) remoteConfigHolder.config.getValue(retryTimeoutMs)).intValue(), timeUnit, (ScheduledExecutorService) executor);
                }
                // Catches any Throwable from the chain and maps it through a ResultMapper run on
                // the provider.
                return Futures.catching(task, Throwable.class, new ResultMapper((byte) 10), (Provider) provider);
            case 1:
                return ((Provider) source).submit(new Poller(this, (byte) 16));
            case 2:
                return ((Provider) provider).submit(new Poller(this, (byte) 28));
            default:
                ConfigKey configKey = ConfigKeys.SIGNAL_ENABLED;
                RemoteConfigHolder remoteConfigHolder2 = RemoteConfigHolder.INSTANCE;
                // Both SIGNAL_ENABLED and SIGNAL_FETCH_ENABLED must be true; otherwise execute
                // returns an already-completed FallbackResult carrying -1.
                if (((Boolean) remoteConfigHolder2.config.getValue(configKey)).booleanValue()) {
                    ConfigKey configKey2 = ConfigKeys.SIGNAL_FETCH_ENABLED;
                    if (((Boolean) remoteConfigHolder2.config.getValue(configKey2)).booleanValue()) {
                        AdRequest task2 = Futures.transformAsync(SharedHelpers.toStateFlow(ArrayUtils.wrap(null)), new ResultMapper((byte) 13), (Provider) provider);
                        if (((Boolean) FlagConfig.timeoutEnabled.get()).booleanValue()) {
                            task2 = Futures.withTimeout(task2, ((Long) FlagConfig.timeoutMs.get()).longValue(), timeUnit, (ScheduledExecutorService) executor);
                        }
                        // Unlike kind 0, only Exception is caught here, and recovery runs through
                        // FallbackHandler.
                        return Futures.catchingAsync(task2, Exception.class, new FallbackHandler(this, (byte) 6), (Provider) provider);
                    }
                }
                return Futures.immediateValue(new FallbackResult(null, -1, (byte) 3));
        }
    }

    /**
     * Argument order differs from field order: second goes to arg2 (the Provider in kinds 0 and 3)
     * and third to arg1 (the executor).
     */
    public DelayedTaskFactory(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.arg0 = first;
        this.arg2 = second;
        this.arg1 = third;
    }
}
