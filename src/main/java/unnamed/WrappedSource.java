/*
 * AnalyticsListeners implementation that only holds the ImmutableSet given at construction, stored
 * as is.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

public final class WrappedSource implements AnalyticsListeners {
    public final ImmutableSet delegate;

    public WrappedSource(ImmutableSet immutableHashSet) {
        this.delegate = immutableHashSet;
    }
}
