/*
 * Supplies AppScope from MainModule's provideAppScope, which takes no dependencies, and rejects a
 * null result with NullPointerException. The stateless factory is shared: create returns the one
 * instance that InstanceHolder builds on first access.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import rbak.dtv.foundation.android.core.AppScope;

public final class MainModule_ProvideAppScopeFactory implements Factory<AppScope> {
  @Override
  public AppScope get() {
    return provideAppScope();
  }

  public static MainModule_ProvideAppScopeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AppScope provideAppScope() {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAppScope());
  }

  public static final class InstanceHolder {
    static final MainModule_ProvideAppScopeFactory INSTANCE = new MainModule_ProvideAppScopeFactory();

    private InstanceHolder() {}
  }
}
