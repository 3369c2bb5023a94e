/*
 * Supplies a GeekModeAppInfoProvider from MainModule with no dependencies; create() shares one
 * factory built on first use, and get() goes to the static provider method.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider;

public final class MainModule_ProvideGeekModeAppInfoProviderFactory implements Factory<GeekModeAppInfoProvider> {
  @Override
  public GeekModeAppInfoProvider get() {
    return provideGeekModeAppInfoProvider();
  }

  public static MainModule_ProvideGeekModeAppInfoProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GeekModeAppInfoProvider provideGeekModeAppInfoProvider() {
    // Each call goes back to MainModule and then rejects a null result with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideGeekModeAppInfoProvider());
  }

  /**
   * The JVM builds INSTANCE only when this class is first used and does it once; the private
   * constructor stops anyone from making the holder itself.
   */
  public static final class InstanceHolder {
    static final MainModule_ProvideGeekModeAppInfoProviderFactory INSTANCE = new MainModule_ProvideGeekModeAppInfoProviderFactory();

    private InstanceHolder() {}
  }
}
