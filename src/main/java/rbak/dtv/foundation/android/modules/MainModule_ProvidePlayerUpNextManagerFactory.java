/*
 * get() resolves the PlayerUpNextProvider provider and hands the value to MainModule.INSTANCE
 * through the static providePlayerUpNextManager, which throws NullPointerException if the module
 * returns null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider;

import unnamed.UpNextManager;

/**
 * Factory that turns a PlayerUpNextProvider into a UpNextManager.
 */
public final class MainModule_ProvidePlayerUpNextManagerFactory implements Factory<UpNextManager> {
  /**
   * Named like the value it yields, but it holds a Provider; calling get() on it gives the
   * PlayerUpNextProvider.
   */
  private final Provider<PlayerUpNextProvider> playerUpNextProvider;

  private MainModule_ProvidePlayerUpNextManagerFactory(
      Provider<PlayerUpNextProvider> playerUpNextProvider) {
    this.playerUpNextProvider = playerUpNextProvider;
  }

  @Override
  public UpNextManager get() {
    return providePlayerUpNextManager(playerUpNextProvider.get());
  }

  public static MainModule_ProvidePlayerUpNextManagerFactory create(
      Provider<PlayerUpNextProvider> playerUpNextProvider) {
    return new MainModule_ProvidePlayerUpNextManagerFactory(playerUpNextProvider);
  }

  /**
   * Can be called directly with an already resolved PlayerUpNextProvider, bypassing the factory
   * and its provider; the parameter shares the field's name but is the resolved value.
   */
  public static UpNextManager providePlayerUpNextManager(
      PlayerUpNextProvider playerUpNextProvider) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerUpNextManager(playerUpNextProvider));
  }
}
