/*
 * Supplies PlayerConfig with no dependencies, so one shared factory instance serves every caller
 * and get() simply forwards to MainModule.INSTANCE.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import unnamed.PlayerConfig;

public final class MainModule_ProvidePlayerConfigFactory implements Factory<PlayerConfig> {
  @Override
  public PlayerConfig get() {
    return providePlayerConfig();
  }

  public static MainModule_ProvidePlayerConfigFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayerConfig providePlayerConfig() {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerConfig());
  }

  /**
   * Holder idiom: INSTANCE is created when InstanceHolder is first touched, which happens on the
   * first create() call.
   */
  public static final class InstanceHolder {
    static final MainModule_ProvidePlayerConfigFactory INSTANCE = new MainModule_ProvidePlayerConfigFactory();

    private InstanceHolder() {}
  }
}
