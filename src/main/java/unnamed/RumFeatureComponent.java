/*
 * Builds RUM contexts and writers from the SDK core and its configuration. createWriter wraps a
 * ConfigBuilder in a FormatHolder writer. When the core has a "rum" feature, it also attaches a
 * future for that feature's context to the builder's extras.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Future;

public final class RumFeatureComponent implements FeatureComponent {

    public final RumCore sdkCore;
    public final TracerHandle coreConfig;
    public final ExecutorHolder executor;
    public final ListUpdateCallback coreProvider;

    public RumFeatureComponent(RumCore sdkCore, TracerHandle coreConfig, ExecutorHolder executor) {
        // The core is reached through a factory wrapper, so createWriter looks it up at call time
        // and copes with it being null.
        ListUpdateCallback provider = new ListUpdateCallback(new CoreFactory(sdkCore, (byte) 0), (byte) 16);
        this.sdkCore = sdkCore;
        this.coreConfig = coreConfig;
        this.executor = executor;
        this.coreProvider = provider;
    }

    @Override
    public final ProviderBinder createContext() {
        ContextHolder contextHolder = this.sdkCore.getCoreContext();
        // A null config in coreConfig throws NullPointerException instead of creating a context.
        return new ObjectHolder(contextHolder, Objects.requireNonNull(this.coreConfig.config));
    }

    @Override
    public final void clearData() {
        ((DataStore)this.coreConfig.storageRef.ref.get()).getClass();
    }

    @Override
    public final EventWriter createWriter() {
        ConfigBuilder builder = new ConfigBuilder(this.coreConfig, this.coreConfig);
        FormatHolder handle = new FormatHolder(builder, this.executor, false, (byte) (18));
        RumCore core = (RumCore)((NodeFactory)this.coreProvider.factory).invoke();
        if (core != null) {
            Feature feature = core.getFeature("rum");
            if (feature != null) {
                Set set = CompactHashing.newSet("rum");
                set.getClass();
                // The task goes to the feature's dispatcher under a name made from
                // "getContextFuture-" and the feature class name. A null future leaves the extras
                // untouched.
                Future future = ResultKt.submit(feature.featureContext.getContextSource(), ComposeNodeHelper.concat("getContextFuture-", feature.featureClass.getName()), feature.dispatcher, new ContextFutureTask(feature, set, (byte) 8));
                if (future != null) {
                    Map  collection = (LinkedHashMap)builder.extras;
                    // The extras map is created only when the first entry is added.
                    if (collection == null) {
                        collection = new LinkedHashMap();
                        builder.extras = collection;
                    }
                    collection.put("_dd.datadog_initial_context", future);
                }
            }
        }
        EventWriter writer =  handle;
        return writer;
    }
}
