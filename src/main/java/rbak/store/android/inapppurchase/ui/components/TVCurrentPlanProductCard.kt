package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
private fun unselectedCardContent() {
    // Shows samplePlan unselected on a dark gray backdrop, aligned top-start.
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        currentPlanContent(samplePlan, false)
    }
}

@Composable
private fun selectedCardContent() {
    // Same as the unselected variant, but with the selected flag true.
    Box(modifier = Modifier.background(Color.DarkGray), contentAlignment = Alignment.TopStart) {
        currentPlanContent(samplePlan, true)
    }
}
