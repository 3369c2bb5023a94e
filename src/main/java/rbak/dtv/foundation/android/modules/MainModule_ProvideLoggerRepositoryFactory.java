/*
 * Supplies a LoggerRepository built by MainModule from a Context and an AppScope. create() stores
 * the two providers, each get() resolves them in that order, and the static method passes them on
 * and rejects a null repository.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.repository.LoggerRepository;

public final class MainModule_ProvideLoggerRepositoryFactory implements Factory<LoggerRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Read on each get(), right after the Context provider, and passed to MainModule as the second
   * argument.
   */
  private final Provider<AppScope> appScopeProvider;

  private MainModule_ProvideLoggerRepositoryFactory(Provider<Context> contextProvider,
      Provider<AppScope> appScopeProvider) {
    this.contextProvider = contextProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public LoggerRepository get() {
    // Both providers are called again on every call; this factory keeps no LoggerRepository
    // between calls.
    return provideLoggerRepository(contextProvider.get(), appScopeProvider.get());
  }

  public static MainModule_ProvideLoggerRepositoryFactory create(
      Provider<Context> contextProvider, Provider<AppScope> appScopeProvider) {
    return new MainModule_ProvideLoggerRepositoryFactory(contextProvider, appScopeProvider);
  }

  public static LoggerRepository provideLoggerRepository(Context context, AppScope appScope) {
    // checkNotNullFromProvides throws a NullPointerException if MainModule returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideLoggerRepository(context, appScope));
  }
}
