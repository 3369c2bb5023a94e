/*
 * Builds CrashlyticsAnalyticsCompanionLogging objects for Dagger by taking a
 * CrashlyticsSdkInitializer from the stored provider and passing it to the constructor through
 * newInstance.
 */
package rbak.dtv.foundation.android.analytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.initializers.CrashlyticsSdkInitializer;

public final class CrashlyticsAnalyticsCompanionLogging_Factory implements Factory<CrashlyticsAnalyticsCompanionLogging> {
  private final Provider<CrashlyticsSdkInitializer> crashlyticsProvider;
  
  private CrashlyticsAnalyticsCompanionLogging_Factory(Provider<CrashlyticsSdkInitializer> crashlyticsProvider) {
    this.crashlyticsProvider = crashlyticsProvider;
  }
  
  /**
   * The only way to obtain this factory, since the constructor is private.
   */
  public static CrashlyticsAnalyticsCompanionLogging_Factory create(Provider<CrashlyticsSdkInitializer> crashlyticsProvider) {
    return new CrashlyticsAnalyticsCompanionLogging_Factory(crashlyticsProvider);
  }
  
  public static CrashlyticsAnalyticsCompanionLogging newInstance(CrashlyticsSdkInitializer initializer) {
    return new CrashlyticsAnalyticsCompanionLogging(initializer);
  }
  
  @Override
  public CrashlyticsAnalyticsCompanionLogging get() {
    // Each get asks the provider again and constructs a fresh logging object.
    return newInstance(this.crashlyticsProvider.get());
  }
}
