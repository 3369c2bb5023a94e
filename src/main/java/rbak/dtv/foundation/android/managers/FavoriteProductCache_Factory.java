/*
 * Supplies FavoriteProductCache instances built from a DataStoreApi and an ApiClientModel. create
 * stores both providers. get() resolves them, data store first, and passes them to newInstance,
 * which calls the two-argument constructor. No value is kept here, so each get() returns a new
 * cache object.
 */
package rbak.dtv.foundation.android.managers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.ApiClientModel;
import unnamed.DataStoreApi;

/**
 * A {@link Factory} for {@link FavoriteProductCache}
 */
public final class FavoriteProductCache_Factory implements Factory<FavoriteProductCache> {
    private final Provider<DataStoreApi> dataStoreApiProvider;

    private final Provider<ApiClientModel> apiClientModelProvider;

    private FavoriteProductCache_Factory(
        Provider<DataStoreApi> dataStoreApiProvider,
        Provider<ApiClientModel> apiClientModelProvider
    ) {
        this.dataStoreApiProvider = dataStoreApiProvider;
        this.apiClientModelProvider = apiClientModelProvider;
    }

    @Override
    public FavoriteProductCache get() {
        return newInstance(dataStoreApiProvider.get(), apiClientModelProvider.get());
    }

    public static FavoriteProductCache_Factory create(
        Provider<DataStoreApi> dataStoreApiProvider,
        Provider<ApiClientModel> apiClientModelProvider
    ) {
        return new FavoriteProductCache_Factory(dataStoreApiProvider, apiClientModelProvider);
    }

    /**
     * Exposed for direct construction from known values; no validation happens before the
     * constructor.
     */
    public static FavoriteProductCache newInstance(DataStoreApi dataStoreApi, ApiClientModel apiClientModel) {
        return new FavoriteProductCache(dataStoreApi, apiClientModel);
    }
}
