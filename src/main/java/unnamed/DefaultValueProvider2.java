/*
 * Supplies a flag's value from RemoteConfigKey.getDefault(), either directly or as a one-value
 * Flow, and reports NO_OVERRIDE; these defaults never read the FlagContext.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface DefaultValueProvider2 {
    default Object getDefault(final RemoteConfigKey flag, final FlagContext context) {
        return flag.getDefault();
    }

    default Flow getValue(final RemoteConfigKey flag, final FlagContext context) {
        final Object value = flag.getDefault();
        return FlowKt.flowOf(value);
    }

    default FeatureFlagOverrideSource getOverrideMode(final RemoteConfigKey flag) {
        return FeatureFlagOverrideSource.NO_OVERRIDE;
    }
}
