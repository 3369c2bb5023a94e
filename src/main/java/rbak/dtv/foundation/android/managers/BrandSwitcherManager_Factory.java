/*
 * Constructs BrandSwitcherManager for Dagger from six dependencies: the list of available brands,
 * the account manager, app config, a coroutine scope, a cache and an OkHttp client. create stores
 * the providers once, and every get() reads them and forwards the six resolved values to
 * newInstance in constructor order. Each get() therefore produces a fresh manager. That manager
 * receives whatever the providers return at that moment, such as a different brand list.
 */
package rbak.dtv.foundation.android.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import java.util.List;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;

import unnamed.AccountManager;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

/**
 * A {@link Factory} for {@link BrandSwitcherManager}
 */
public final class BrandSwitcherManager_Factory implements Factory<BrandSwitcherManager> {
    /**
     * The wildcard type lets the binding supply a list of any BrandTypeInterface subtype. The
     * factory neither copies nor checks the list, so an empty list reaches the constructor
     * unchanged.
     */
    private final Provider<List<? extends BrandTypeInterface>> availableBrandsProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<AppConfigInterface> appConfigProvider;

    private final Provider<CoroutineScope> scopeProvider;

    private final Provider<CacheInterface> cacheProvider;

    private final Provider<OkHttpClient> networkClientProvider;

    private BrandSwitcherManager_Factory(
        Provider<List<? extends BrandTypeInterface>> availableBrandsProvider,
        Provider<AccountManager> accountManagerProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<CoroutineScope> scopeProvider,
        Provider<CacheInterface> cacheProvider,
        Provider<OkHttpClient> networkClientProvider
    ) {
        this.availableBrandsProvider = availableBrandsProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.appConfigProvider = appConfigProvider;
        this.scopeProvider = scopeProvider;
        this.cacheProvider = cacheProvider;
        this.networkClientProvider = networkClientProvider;
    }

    @Override
    public BrandSwitcherManager get() {
        // Resolves the six providers left to right, in constructor order, before the constructor
        // runs. A provider that throws prevents any manager from being built.
        return newInstance(
            availableBrandsProvider.get(),
            accountManagerProvider.get(),
            appConfigProvider.get(),
            scopeProvider.get(),
            cacheProvider.get(),
            networkClientProvider.get()
        );
    }

    public static BrandSwitcherManager_Factory create(
        Provider<List<? extends BrandTypeInterface>> availableBrandsProvider,
        Provider<AccountManager> accountManagerProvider,
        Provider<AppConfigInterface> appConfigProvider,
        Provider<CoroutineScope> scopeProvider,
        Provider<CacheInterface> cacheProvider,
        Provider<OkHttpClient> networkClientProvider
    ) {
        return new BrandSwitcherManager_Factory(
            availableBrandsProvider,
            accountManagerProvider,
            appConfigProvider,
            scopeProvider,
            cacheProvider,
            networkClientProvider
        );
    }

    /**
     * A plain constructor call with no extra logic, usable to build the manager from explicit
     * values without providers.
     */
    public static BrandSwitcherManager newInstance(
        List<? extends BrandTypeInterface> availableBrands, 
        AccountManager accountManager, 
        AppConfigInterface appConfig, 
        CoroutineScope scope, 
        CacheInterface cache, 
        OkHttpClient networkClient) {
        return new BrandSwitcherManager(
            availableBrands, 
            accountManager, 
            appConfig, 
            scope, 
            cache, 
            networkClient);
    }
}
