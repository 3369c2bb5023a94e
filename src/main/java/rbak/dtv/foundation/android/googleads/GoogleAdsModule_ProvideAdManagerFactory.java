/*
 * Supplies AdManager instances on demand. create wraps a context provider, and each get() pulls a
 * context from it and passes it to the static provideAdManager. That method delegates to the
 * GoogleAdsModule singleton.
 */
package rbak.dtv.foundation.android.googleads;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.AdManager;

/**
 * Dagger factory binding AdManager to GoogleAdsModule.provideAdManager. It only stores the context
 * provider and resolves nothing until get() is called.
 */
public final class GoogleAdsModule_ProvideAdManagerFactory implements Factory<AdManager> {
  private final Provider<Context> contextProvider;

  private GoogleAdsModule_ProvideAdManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AdManager get() {
    return provideAdManager(contextProvider.get());
  }

  public static GoogleAdsModule_ProvideAdManagerFactory create(Provider<Context> contextProvider) {
    return new GoogleAdsModule_ProvideAdManagerFactory(contextProvider);
  }

  public static AdManager provideAdManager(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so get() never hands out a null
    // AdManager.
    return Preconditions.checkNotNullFromProvides(GoogleAdsModule.INSTANCE.provideAdManager(context));
  }
}
