package rbak.dtv.foundation.android.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider;

/**
 * Yields a CrashlyticsSdkInitializer, typed as the concrete class rather than as SdkInitializer,
 * from an AppCustomAttrsProvider through SdkInitializerModule.INSTANCE. Each get() reads the attrs
 * provider and passes the value through the static method, which throws if the module returns
 * null.
 */
public final class SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory implements Factory<CrashlyticsSdkInitializer> {
  /**
   * Despite its name, this field is a dagger Provider that wraps an AppCustomAttrsProvider, not
   * the AppCustomAttrsProvider itself, so .get() is needed to reach it.
   */
  private final Provider<AppCustomAttrsProvider> customAttrsProvider;

  private SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory(
      Provider<AppCustomAttrsProvider> customAttrsProvider) {
    this.customAttrsProvider = customAttrsProvider;
  }

  @Override
  public CrashlyticsSdkInitializer get() {
    return provideCrashlyticsSdkInitializer(customAttrsProvider.get());
  }

  public static SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory create(
      Provider<AppCustomAttrsProvider> customAttrsProvider) {
    return new SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory(customAttrsProvider);
  }

  public static CrashlyticsSdkInitializer provideCrashlyticsSdkInitializer(
      AppCustomAttrsProvider customAttrsProvider) {
    return Preconditions.checkNotNullFromProvides(SdkInitializerModule.INSTANCE.provideCrashlyticsSdkInitializer(customAttrsProvider));
  }
}
