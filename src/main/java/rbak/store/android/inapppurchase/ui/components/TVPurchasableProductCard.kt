package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun unselectedCardContent() {
    // Shows premiumMonthlyProduct unselected on a dark gray backdrop.
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        val product = premiumMonthlyProduct
        // remember keeps the same no-op click lambda across recompositions.
        subscribeCard(product, false, remember { { } })
    }
}

@Composable
private fun selectedCardContent() {
    // Same as the unselected variant, with the selected flag true.
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        val product = premiumMonthlyProduct
        subscribeCard(product, true, remember { {} })
    }
}
