/*
 * Passes the route's cards unchanged to CommonInteractiveView and renames its callbacks: close
 * becomes skip, actions become URL opening, and refresh and opening the game become the mobile
 * primary and secondary actions.
 */
package rbak.dtv.foundation.android.screens.interactive

import androidx.compose.runtime.Composable

import rbak.dtv.foundation.android.common.CommonInteractiveView
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel

@Composable
fun InteractiveView(
    modelList: List<InteractiveCardModel>,
    onClose: () -> Unit,
    onAction: (String, String) -> Unit,
    onRefresh: () -> Unit,
    onOpenGame: () -> Unit,
) {
    CommonInteractiveView(
        cards = modelList,
        onSkip = onClose,
        onOpenUrl = onAction,
        onMobilePrimaryAction = onRefresh,
        onMobileSecondaryAction = onOpenGame
    )
}
