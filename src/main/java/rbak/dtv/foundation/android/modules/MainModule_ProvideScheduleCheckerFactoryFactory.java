/*
 * Supplies a ScheduleCheckerFactory by fetching a PlayoutService from its provider and handing it
 * to MainModule.INSTANCE.provideScheduleCheckerFactory. A null result is turned into an exception.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.PlayoutService;
import unnamed.ScheduleCheckerFactory;

public final class MainModule_ProvideScheduleCheckerFactoryFactory implements Factory<ScheduleCheckerFactory> {
  private final Provider<PlayoutService> playoutServiceProvider;

  private MainModule_ProvideScheduleCheckerFactoryFactory(
      Provider<PlayoutService> playoutServiceProvider) {
    this.playoutServiceProvider = playoutServiceProvider;
  }

  public static MainModule_ProvideScheduleCheckerFactoryFactory create(
      Provider<PlayoutService> playoutServiceProvider) {
    return new MainModule_ProvideScheduleCheckerFactoryFactory(playoutServiceProvider);
  }

  public static ScheduleCheckerFactory provideScheduleCheckerFactory(PlayoutService playoutService) {
    // If the module method returns null, a NullPointerException is thrown here instead of the null
    // being returned.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideScheduleCheckerFactory(playoutService));
  }

  @Override
  public ScheduleCheckerFactory get() {
    // The PlayoutService is fetched from its provider on each call, and this factory caches no
    // result.
    return provideScheduleCheckerFactory(playoutServiceProvider.get());
  }
}
