/*
 * Exposes a VskSearchQueryManager as a SearchQueryUpdater by passing the manager from its Provider
 * to AlexaVskModule.provideSearchQueryUpdater. get() runs the static provideSearchQueryUpdater on
 * each call, and callers can also call that method directly with a manager they already hold.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater;
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.VskSearchQueryManager;

public final class AlexaVskModule_ProvideSearchQueryUpdaterFactory implements Factory<SearchQueryUpdater> {
  private final Provider<VskSearchQueryManager> vskSearchQueryManagerProvider;

  private AlexaVskModule_ProvideSearchQueryUpdaterFactory(
      Provider<VskSearchQueryManager> vskSearchQueryManagerProvider) {
    this.vskSearchQueryManagerProvider = vskSearchQueryManagerProvider;
  }

  @Override
  public SearchQueryUpdater get() {
    return provideSearchQueryUpdater(vskSearchQueryManagerProvider.get());
  }

  public static AlexaVskModule_ProvideSearchQueryUpdaterFactory create(
      Provider<VskSearchQueryManager> vskSearchQueryManagerProvider) {
    return new AlexaVskModule_ProvideSearchQueryUpdaterFactory(vskSearchQueryManagerProvider);
  }

  public static SearchQueryUpdater provideSearchQueryUpdater(
      VskSearchQueryManager vskSearchQueryManager) {
    // A null result from the module fails here with a NullPointerException instead of reaching the
    // SearchQueryUpdater's users.
    return Preconditions.checkNotNullFromProvides(AlexaVskModule.INSTANCE.provideSearchQueryUpdater(vskSearchQueryManager));
  }
}
