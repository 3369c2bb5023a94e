/*
 * Supplies a Startable for the linear metadata manager binding, built by MainModule from an
 * AppScope and a ScheduleCheckerFactory. create() stores both providers. Each get() resolves them
 * in that order and passes them to MainModule through the static method, which rejects a null
 * result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;

import unnamed.ScheduleCheckerFactory;
import unnamed.Startable;

public final class MainModule_ProvideLinearMetadataManagerFactory implements Factory<Startable> {
  private final Provider<AppScope> appScopeProvider;

  /**
   * Resolved on each get(), and its value is passed to MainModule as the second argument, after
   * the AppScope.
   */
  private final Provider<ScheduleCheckerFactory> scheduleCheckerFactoryProvider;

  private MainModule_ProvideLinearMetadataManagerFactory(Provider<AppScope> appScopeProvider,
      Provider<ScheduleCheckerFactory> scheduleCheckerFactoryProvider) {
    this.appScopeProvider = appScopeProvider;
    this.scheduleCheckerFactoryProvider = scheduleCheckerFactoryProvider;
  }

  @Override
  public Startable get() {
    // The AppScope provider runs before the schedule checker factory provider, in argument order.
    return provideLinearMetadataManager(appScopeProvider.get(), scheduleCheckerFactoryProvider.get());
  }

  public static MainModule_ProvideLinearMetadataManagerFactory create(
      Provider<AppScope> appScopeProvider, Provider<ScheduleCheckerFactory> scheduleCheckerFactoryProvider) {
    return new MainModule_ProvideLinearMetadataManagerFactory(appScopeProvider, scheduleCheckerFactoryProvider);
  }

  /**
   * The return type is only Startable, so code that receives this binding sees only that
   * interface.
   */
  public static Startable provideLinearMetadataManager(AppScope appScope,
      ScheduleCheckerFactory scheduleCheckerFactory) {
    // A null Startable from MainModule throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideLinearMetadataManager(appScope, scheduleCheckerFactory));
  }
}
