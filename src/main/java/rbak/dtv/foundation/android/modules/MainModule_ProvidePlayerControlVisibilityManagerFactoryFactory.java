/*
 * Supplies a PlayerControlVisibilityManagerFactory, itself a factory type, from a Context. This
 * outer factory resolves the Context provider on each get() and passes the value to
 * MainModule.INSTANCE.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.PlayerControlVisibilityManagerFactory;

public final class MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory implements Factory<PlayerControlVisibilityManagerFactory> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PlayerControlVisibilityManagerFactory get() {
    // Each call resolves the Context anew and invokes the module method again; nothing is cached
    // here.
    return providePlayerControlVisibilityManagerFactory(contextProvider.get());
  }

  public static MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory create(
      Provider<Context> contextProvider) {
    return new MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory(contextProvider);
  }

  public static PlayerControlVisibilityManagerFactory providePlayerControlVisibilityManagerFactory(
      Context context) {
    // A null from the module raises NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayerControlVisibilityManagerFactory(context));
  }
}
