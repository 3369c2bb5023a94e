/*
 * Shows AccountabilityTestView as this test screen's route.
 */
package rbak.store.android.accountability.common.test

import androidx.compose.runtime.Composable

@Composable
fun AccountabilityTestRoute(
  onBack: () -> Unit,
) {
  AccountabilityTestView()
}
