/*
 * Creates SIGamingManager from a Context, app config and the account manager. create keeps the
 * three providers in final fields. get() resolves them in constructor order and forwards them to
 * newInstance, which only calls the constructor. Each get() builds a new manager.
 */
package rbak.dtv.foundation.android.managers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;

import unnamed.AccountManager;

/**
 * A {@link Factory} for {@link SIGamingManager}
 */
public final class SIGamingManager_Factory implements Factory<SIGamingManager> {
    /**
     * The field name says app context, but the type is plain Context, and nothing in this class
     * checks which Context is supplied.
     */
    private final Provider<Context> appContextProvider;
    private final Provider<AppConfigInterface> appConfigManagerProvider;
    private final Provider<AccountManager> accountManagerProvider;

    private SIGamingManager_Factory(
        Provider<Context> appContextProvider,
        Provider<AppConfigInterface> appConfigManagerProvider,
        Provider<AccountManager> accountManagerProvider
    ) {
        this.appContextProvider = appContextProvider;
        this.appConfigManagerProvider = appConfigManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    @Override 
    public SIGamingManager get() {
        // Resolves the context, then the config, then the account manager. A provider that throws
        // stops construction before the constructor runs.
        return newInstance(appContextProvider.get(), appConfigManagerProvider.get(), accountManagerProvider.get());
    }

    public static SIGamingManager_Factory create(
        Provider<Context> appContextProvider,
        Provider<AppConfigInterface> appConfigManagerProvider,
        Provider<AccountManager> accountManagerProvider
    ) {
        return new SIGamingManager_Factory(
            appContextProvider,
            appConfigManagerProvider,
            accountManagerProvider
        );
    }

    public static SIGamingManager newInstance(Context appContext, AppConfigInterface appConfigManager, AccountManager accountManager) {
        return new SIGamingManager(appContext, appConfigManager, accountManager);
    }
}
