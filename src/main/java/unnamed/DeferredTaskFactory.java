/*
 * Builds deferred work for several configuration signals, with the kind byte set at construction
 * choosing the behavior. Three Object slots (context, settings, flags) carry whatever that kind
 * needs and are cast back in createTask. The typed constructors fix kinds 5, 4 and 3, and the
 * generic one accepts any kind. Most kinds submit to the executor a TaskCallable that gets this
 * factory and a per-kind byte, while kind 1 can answer at once from remote config. getCode reports
 * a fixed number per kind.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Set;

public final class DeferredTaskFactory implements ConfigSignalProvider {

    /**
     * Selects the branch in both createTask and getCode; kinds other than 3, 4 and 5 arrive only
     * through the generic constructor.
     */
    public final byte kind;
    public final Object context;
    public final TaskExecutor executor;
    public final Object settings;
    public final Object flags;

    public DeferredTaskFactory(TaskExecutor executor, Object context, Object settings, Object flags, byte kind) {
        this.kind = kind;
        this.executor = executor;
        this.context = context;
        this.settings = settings;
        this.flags = flags;
    }

    public DeferredTaskFactory(Context context, TaskExecutor executor, SettingsProvider settingsProvider,
                               AdRenderer cmplProvider) {
        kind = 5;
        this.context = context;
        this.executor = executor;
        this.settings = settingsProvider;
        this.flags = cmplProvider;
    }

    public DeferredTaskFactory(TaskExecutor executor, SettingsProvider settings, PackageInfo context,
                               FlagsProvider flags) {
        kind = 4;
        this.executor = executor;
        this.settings = settings;
        this.context = context;
        this.flags = flags;
    }

    /**
     * Slots don't match their names here: the listener set goes into settings and the container
     * into flags.
     */
    public DeferredTaskFactory(TaskExecutor executor, ViewGroup container, Context context,
                               Set listeners) {
        kind = 3;
        this.executor = executor;
        this.settings = listeners;
        this.flags = container;
        this.context = context;
    }

    @Override
    public final AdRequest createTask() {
        TaskExecutor executor;
        byte b = kind;
        executor = this.executor;
        AdRequest taskFuture;
        switch (b) {
            case 0:
                // Config keys are initialized from the context on the calling thread before the
                // task is queued.
                ConfigKeys.init((Context) context);
                taskFuture = executor.submit(new TaskCallable(this, (byte) 12));
                return taskFuture;
            case 1: {
                // Kind 1 expects flags to hold a FlagState and settings a Client, both supplied
                // through the generic constructor.
                FlagState flagState = (FlagState) flags;
                ConfigKey configKey = ConfigKeys.FLAG_ENABLED;
                RemoteConfigHolder source = RemoteConfigHolder.instance;
                ConfigSource configSource = source.source;
                ConfigSource configSource2 = source.source;
                // With the flag on, a bundle already stored in the FlagState comes back as a
                // completed future and nothing is submitted.
                if ((Boolean) configSource.get(configKey)) {
                    ResultBundle bundle = flagState.bundle;
                    if (bundle != null) {
                        return CommonUtils.immediateFuture(bundle);
                    }
                }
                String str = (String) configSource2.get(ConfigKeys.SERVER_KEY);
                // Submits only when the server key is non-blank and either the flag is on or the
                // FlagState has not sent yet and the Client is enabled. Example: flag off, sent
                // false, enabled true and a key set give a submit, and a second such call sees
                // sent true and gets the empty bundle.
                if (!FocusRequests.isBlank(str)
                        && ((Boolean) configSource2.get(configKey) || (!flagState.sent.get() && ((Client) settings).enabled))) {
                    // Marked before submitting, so later calls with the flag off end at the
                    // empty-bundle branch.
                    flagState.sent.set(true);
                    taskFuture = executor.submit(new TaskCallable(this, (byte) 14));
                } else {
                    taskFuture = CommonUtils.immediateFuture(new ResultBundle(new Bundle(), (byte) 0));
                }
                return taskFuture;
            }
            case 2:
                taskFuture = executor.submit(new TaskCallable(this, (byte) 20));
                return taskFuture;
            case 3:
                taskFuture = executor.submit(new TaskCallable(this, (byte) 24));
                return taskFuture;
            case 4:
                taskFuture = executor.submit(new TaskCallable(this, (byte) 26));
                return taskFuture;
            case 5:
                taskFuture = executor.submit(new TaskCallable(this, (byte) 27));
                return taskFuture;
            default:
                taskFuture = executor.submit(new TaskCallable(this, (byte) 29));
                return taskFuture;
        }
    }

    /**
     * Maps kind to a fixed code, for example kind 4 to 26; any kind outside 0 to 5 gives 35.
     */
    @Override
    public final int getCode() {
        switch (kind) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 17;
            case 3:
                return 22;
            case 4:
                return 26;
            case 5:
                return 53;
            default:
                return 35;
        }
    }

}
