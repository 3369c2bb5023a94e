/*
 * Produces a CornerBugManager by resolving the PlayoutService provider on each get() and passing
 * the value to MainModule.INSTANCE; a null result is rejected.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.CornerBugManager;
import unnamed.PlayoutService;

/**
 * Factory for CornerBugManager, which depends on PlayoutService.
 */
public final class MainModule_ProvidePlayerCornerBugFactory implements Factory<CornerBugManager> {
  private final Provider<PlayoutService> playoutServiceProvider;

  private MainModule_ProvidePlayerCornerBugFactory(
      Provider<PlayoutService> playoutServiceProvider) {
    this.playoutServiceProvider = playoutServiceProvider;
  }

  @Override
  public CornerBugManager get() {
    // Whether the PlayoutService is shared or fresh depends on the provider passed to create();
    // this factory asks that provider once per get().
    return providePlayerCornerBug(playoutServiceProvider.get());
  }

  public static MainModule_ProvidePlayerCornerBugFactory create(
      Provider<PlayoutService> playoutServiceProvider) {
    return new MainModule_ProvidePlayerCornerBugFactory(playoutServiceProvider);
  }

  public static CornerBugManager providePlayerCornerBug(PlayoutService playoutService) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerCornerBug(playoutService));
  }
}
