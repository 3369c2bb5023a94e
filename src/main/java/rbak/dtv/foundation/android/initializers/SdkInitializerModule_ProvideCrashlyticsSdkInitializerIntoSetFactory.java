/*
 * Exposes an already built CrashlyticsSdkInitializer as an SdkInitializer. The factory depends on
 * the concrete initializer through a provider, so building that instance is left to whoever
 * supplies the provider. This class only hands the instance to SdkInitializerModule.INSTANCE and
 * null-checks what comes back.
 */
package rbak.dtv.foundation.android.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.SdkInitializer;

public final class SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory implements Factory<SdkInitializer> {
  private final Provider<CrashlyticsSdkInitializer> crashlyticsSdkInitializerProvider;

  private SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory(
      Provider<CrashlyticsSdkInitializer> crashlyticsSdkInitializerProvider) {
    this.crashlyticsSdkInitializerProvider = crashlyticsSdkInitializerProvider;
  }

  @Override
  public SdkInitializer get() {
    return provideCrashlyticsSdkInitializerIntoSet(crashlyticsSdkInitializerProvider.get());
  }

  public static SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory create(
      Provider<CrashlyticsSdkInitializer> crashlyticsSdkInitializerProvider) {
    return new SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory(crashlyticsSdkInitializerProvider);
  }

  /**
   * The module receives an initializer that has already been built and returns an SdkInitializer
   * for it. A null return still fails the non-null check.
   */
  public static SdkInitializer provideCrashlyticsSdkInitializerIntoSet(
      CrashlyticsSdkInitializer crashlyticsSdkInitializer) {
    return Preconditions.checkNotNullFromProvides(SdkInitializerModule.INSTANCE.provideCrashlyticsSdkInitializerIntoSet(crashlyticsSdkInitializer));
  }
}
