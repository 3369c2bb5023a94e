/*
 * Exposes the favorite add events, unfiltered, as a TriggerMapping keyed "favorite_added", the
 * same key string FavoriteTriggerConfigProvider puts in its config.
 */
package rbak.dtv.foundation.android.inappreview.providers

import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteAddEvents
import unnamed.InAppReviewTrigger
import unnamed.TriggerMapping

class FavoriteTriggerProvider(
    private val favoriteAddEvents: FavoriteAddEvents,
) : InAppReviewTrigger {

    override fun provide(): TriggerMapping = TriggerMapping(
        triggerFlow = favoriteAddEvents.adds,
        key = TRIGGER_KEY_FAVORITE,
    )
}

private const val TRIGGER_KEY_FAVORITE = "favorite_added"
