/*
 * Dagger factory that builds a UserActionsViewModel from an AnalyticsApi provider. create makes a
 * new factory around the given provider on each call. get asks the provider for an AnalyticsApi
 * every time it runs and passes it to newInstance.
 */
package rbak.dtv.foundation.android.views.shared;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AnalyticsApi;

public final class UserActionsViewModel_Factory implements Factory<UserActionsViewModel> {
    /**
     * Resolved on each get rather than in the constructor, so every view model gets whatever the
     * provider returns at that moment.
     */
    private final Provider<AnalyticsApi> analyticsProvider;

    private UserActionsViewModel_Factory(Provider<AnalyticsApi> provider) {
        this.analyticsProvider = provider;
    }

    public static UserActionsViewModel_Factory create(Provider<AnalyticsApi> provider) {
        return new UserActionsViewModel_Factory(provider);
    }

    public static UserActionsViewModel newInstance(AnalyticsApi analytics) {
        return new UserActionsViewModel(analytics);
    }

    @Override
    public UserActionsViewModel get() {
        return newInstance(this.analyticsProvider.get());
    }
}
