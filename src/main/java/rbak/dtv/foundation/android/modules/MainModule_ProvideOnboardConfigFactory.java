/*
 * Supplies OnboardsConfig from a Context: get() resolves the Context provider and delegates to
 * MainModule.INSTANCE through the static provideOnboardConfig, which throws NullPointerException
 * on a null result.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.screens.onboards.OnboardsConfig;

public final class MainModule_ProvideOnboardConfigFactory implements Factory<OnboardsConfig> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvideOnboardConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OnboardsConfig get() {
    return provideOnboardConfig(contextProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory; each call creates a
   * new factory around the given provider.
   */
  public static MainModule_ProvideOnboardConfigFactory create(Provider<Context> contextProvider) {
    return new MainModule_ProvideOnboardConfigFactory(contextProvider);
  }

  public static OnboardsConfig provideOnboardConfig(Context context) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideOnboardConfig(context));
  }
}
