/*
 * Holds the onboarding and fantasy game cards, each null until it is set.
 */
package rbak.dtv.foundation.android.screens.interactive

import rbak.dtv.foundation.android.models.shared.InteractiveCardModel

data class InteractiveData(
    val onboardModel: InteractiveCardModel? = null,
    val fantasyGameModel: InteractiveCardModel? = null
)
