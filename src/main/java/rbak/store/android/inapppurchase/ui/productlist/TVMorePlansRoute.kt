/*
 * Exposes the TV more-plans view, wiring plan selection to sign-in navigation.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.runtime.Composable

@Composable
fun TVMorePlansRoute(onPlanSelected: () -> Unit, onBack: () -> Unit) {
    TVMorePlansView(onBack = onBack, onNavigateToSignIn = onPlanSelected)
}
