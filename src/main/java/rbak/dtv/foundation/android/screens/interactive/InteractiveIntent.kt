/*
 * Requests the interactive screen handles: load, reload, or replace both cards together, with
 * UpdateCards needing both as non-null.
 */
package rbak.dtv.foundation.android.screens.interactive

import rbak.dtv.foundation.android.models.shared.InteractiveCardModel

sealed class InteractiveIntent {
    data object Load : InteractiveIntent()
    data object Reload : InteractiveIntent()
    data class UpdateCards(
        val onboardCard: InteractiveCardModel,
        val fantasyGameCard: InteractiveCardModel
    ) : InteractiveIntent()
}
