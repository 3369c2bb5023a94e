/*
 * Picks the button set for a carousel item. Talent products get the talent slide buttons, with a
 * saved toggle flag and a trailing spacer. Every other product gets the product buttons for a
 * carousel container, with link and purchase taps routed to the two callbacks.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.extensions.isTalent
import rbak.dtv.foundation.android.extensions.talentDetailsPageId
import rbak.dtv.foundation.android.models.enums.ContainerType
import rbak.theme.android.extensions.Size

import unnamed.ProductModel

@Composable
fun MobileCarouselButtonsView(product: ProductModel, onTalentDetailsClick: (String) -> Unit, onProductClick: (String) -> Unit, modifier: Modifier = Modifier) {
    if (product.isTalent) {
        // Keyed on product.id, so the flag survives recomposition and saved-state restore. It
        // starts again at false when a different product id is shown.
        val isExpandedState: MutableState<Boolean> = rememberSaveable(product.id) { mutableStateOf(value = false) }
        var isExpanded: Boolean by isExpandedState
        // Remembered per state object so the lambda keeps its identity across recompositions; each
        // tap flips the flag, e.g. false to true.
        val onClick: () -> Unit = remember(isExpandedState) { { isExpanded = !isExpanded } }
        val onTalentDetails: () -> Unit  = remember(onTalentDetailsClick, product) { { onTalentDetailsClick.invoke(product.talentDetailsPageId) } }
        MobileTalentSlideButtonsView(isFollowing = isExpanded, onFollow = onClick, onDisplayMoreInfo = onTalentDetails, modifier = modifier)
        Spacer(modifier = Modifier.height(Size.forDevice(mobile = 24, tablet = 16).dp))
    } else {
        // go with normal product buttons
        MobileProductButtonsView(modifier = modifier, product = product, containerType = ContainerType.CAROUSEL, onLinkClick = { it?.let(onTalentDetailsClick) }, onPurchaseClick = onProductClick)
    }
}
