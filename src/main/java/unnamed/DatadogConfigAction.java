/*
 * Works as a one-argument function whose behaviour depends on the kind byte set at construction.
 * Kind 0 casts the argument to a FeatureCore and passes it to the tracing config's onCoreReady.
 * Any other kind treats the argument as a mutable map and writes two interceptor settings from the
 * same config: the sampler's rate and the tracing header types built from the configured
 * propagation styles. Both branches return the shared c8c.a value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/* Kind 0 hands the core to the tracing config; any other kind fills the interceptor's config map. */
public final class DatadogConfigAction implements mo4 {
    public final byte kind;
    public final TracingConfig config;

    public DatadogConfigAction(TracingConfig tracingConfig, byte kind) {
        this.kind = kind;
        this.config = tracingConfig;
    }

    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                this.config.onCoreReady((FeatureCore) input);
                return c8c.a;
            default:
                Map mutableConfig = (Map) input;
                mutableConfig.put("okhttp_interceptor_sample_rate", this.config.sampler.getSampleRate());
                // stylesByKey maps each key to a group of options. Flattening the groups and
                // turning them into a set removes repeats, so two keys that both list B3 give a
                // single B3.
                Set<PropagationStyleOption> options = CollectionUtils.toSet(CollectionSizer.flatten((Iterable) this.config.propagationStyles.stylesByKey.values()));
                ArrayList arrayList = new ArrayList(CollectionSizer.sizeOr(options, 10));
                for (PropagationStyleOption option : options) {
                    PropagationStyle style;
                    // Each option maps to the PropagationStyle of the same name, one to one, so
                    // the resulting set has as many entries as the option set.
                    switch (option) {
                        case DATADOG:
                            style = PropagationStyle.DATADOG;
                            break;
                        case B3:
                            style = PropagationStyle.B3;
                            break;
                        case B3MULTI:
                            style = PropagationStyle.B3MULTI;
                            break;
                        case TRACECONTEXT:
                            style = PropagationStyle.TRACECONTEXT;
                            break;
                        default:
                            Errors.unreachable();
                            return null;
                    }
                    arrayList.add(style);
                }
                Set traceContextInjection = CollectionUtils.toSet(arrayList);
                mutableConfig.put("okhttp_interceptor_header_types", new TracingHeaderTypesSet(traceContextInjection));
                return c8c.a;
        }
    }
}
