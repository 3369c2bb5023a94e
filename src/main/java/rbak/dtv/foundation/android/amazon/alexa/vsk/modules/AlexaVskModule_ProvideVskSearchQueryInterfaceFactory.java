/*
 * Exposes a VskSearchQueryManager as a VskSearchQueryInterface through
 * AlexaVskModule.provideVskSearchQueryInterface. It takes the same manager type as the
 * SearchQueryUpdater factory, so one manager can back both interfaces when its provider returns a
 * shared instance.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface;
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.VskSearchQueryManager;

public final class AlexaVskModule_ProvideVskSearchQueryInterfaceFactory implements Factory<VskSearchQueryInterface> {
  private final Provider<VskSearchQueryManager> vskSearchQueryManagerProvider;

  private AlexaVskModule_ProvideVskSearchQueryInterfaceFactory(
      Provider<VskSearchQueryManager> vskSearchQueryManagerProvider) {
    this.vskSearchQueryManagerProvider = vskSearchQueryManagerProvider;
  }

  @Override
  public VskSearchQueryInterface get() {
    // Resolves the manager first, then lets the module adapt it; nothing is cached between calls.
    return provideVskSearchQueryInterface(vskSearchQueryManagerProvider.get());
  }

  public static AlexaVskModule_ProvideVskSearchQueryInterfaceFactory create(
      Provider<VskSearchQueryManager> vskSearchQueryManagerProvider) {
    return new AlexaVskModule_ProvideVskSearchQueryInterfaceFactory(vskSearchQueryManagerProvider);
  }

  public static VskSearchQueryInterface provideVskSearchQueryInterface(
      VskSearchQueryManager vskSearchQueryManager) {
    // A null result from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideVskSearchQueryInterface(vskSearchQueryManager));
  }
}
