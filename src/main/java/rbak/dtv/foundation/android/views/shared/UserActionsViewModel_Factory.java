package rbak.dtv.foundation.android.views.shared;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.Analytics;

public final class UserActionsViewModel_Factory implements Factory<UserActionsViewModel> {
    private final Provider<Analytics> analyticsProvider;

    private UserActionsViewModel_Factory(Provider<Analytics> provider) {
        this.analyticsProvider = provider;
    }

    /**
     * create never caches. Each call wraps the given provider in a new factory.
     */
    public static UserActionsViewModel_Factory create(Provider<Analytics> provider) {
        return new UserActionsViewModel_Factory(provider);
    }

    public static UserActionsViewModel newInstance(Analytics analytics) {
        return new UserActionsViewModel(analytics);
    }

    @Override
    public UserActionsViewModel get() {
        // Calls the provider again on every get and builds a new view model each time.
        return newInstance(this.analyticsProvider.get());
    }
}
