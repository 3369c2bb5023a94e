/*
 * Creates the favorite InAppReviewTrigger from a FavoriteAddEvents source. get() reads the events
 * provider and sends the result through provideFavoriteTrigger, which hands it to
 * InAppReviewTriggersModule.INSTANCE and rejects a null return.
 */
package rbak.dtv.foundation.android.inappreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteAddEvents;

import unnamed.InAppReviewTrigger;

public final class InAppReviewTriggersModule_ProvideFavoriteTriggerFactory implements Factory<InAppReviewTrigger> {
  private final Provider<FavoriteAddEvents> favoriteAddEventsProvider;

  private InAppReviewTriggersModule_ProvideFavoriteTriggerFactory(
      Provider<FavoriteAddEvents> favoriteAddEventsProvider) {
    this.favoriteAddEventsProvider = favoriteAddEventsProvider;
  }

  @Override
  public InAppReviewTrigger get() {
    return provideFavoriteTrigger(favoriteAddEventsProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to get the factory from outside. The
   * provider is stored unresolved until get() runs.
   */
  public static InAppReviewTriggersModule_ProvideFavoriteTriggerFactory create(
      Provider<FavoriteAddEvents> favoriteAddEventsProvider) {
    return new InAppReviewTriggersModule_ProvideFavoriteTriggerFactory(favoriteAddEventsProvider);
  }

  public static InAppReviewTrigger provideFavoriteTrigger(FavoriteAddEvents favoriteAddEvents) {
    return Preconditions.checkNotNullFromProvides(InAppReviewTriggersModule.INSTANCE.provideFavoriteTrigger(favoriteAddEvents));
  }
}
