/*
 * Supplies a CacheInterface made by MainModule.INSTANCE.provideCacheManager from a Context and a
 * kotlinx.serialization Json instance. get() resolves the Context Provider before the Json
 * Provider and passes both to the static method.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.CacheInterface;

import kotlinx.serialization.json.Json;

/**
 * Supplies CacheInterface from a Context and a Json. Each get() calls the module method
 * again, so this factory keeps no cache instance of its own.
 */
public final class MainModule_ProvideCacheManagerFactory implements Factory<CacheInterface> {
  private final Provider<Context> appContextProvider;

  private final Provider<Json> jsonProvider;

  private MainModule_ProvideCacheManagerFactory(Provider<Context> appContextProvider,
      Provider<Json> jsonProvider) {
    this.appContextProvider = appContextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CacheInterface get() {
    return provideCacheManager(appContextProvider.get(), jsonProvider.get());
  }

  public static MainModule_ProvideCacheManagerFactory create(Provider<Context> appContextProvider,
      Provider<Json> jsonProvider) {
    return new MainModule_ProvideCacheManagerFactory(appContextProvider, jsonProvider);
  }

  public static CacheInterface provideCacheManager(Context appContext, Json json) {
    // A null CacheInterface from the module becomes a NullPointerException here, so both get() and
    // direct callers only ever receive a non-null value.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideCacheManager(appContext, json));
  }
}
