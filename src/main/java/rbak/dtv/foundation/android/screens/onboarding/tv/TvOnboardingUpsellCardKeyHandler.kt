/*
 * Handles key presses on the TV upsell card. Left and right move the plan selection through the
 * view model, and center or Enter starts subscribing. Selection, plans, purchase and login states
 * are read from Compose State on each event. Returning true marks the event consumed.
 */
package rbak.dtv.foundation.android.screens.onboarding.tv

import android.app.Activity
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import rbak.dtv.foundation.android.models.shared.OnboardingPlan
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import unnamed.CollectiveState

internal class TvOnboardingUpsellCardKeyHandler(
  private final val `$viewModel`: OnboardingUpsellViewModel,
  private final val `$onSignIn`: Function0<Unit>,
  private final val `$activity`: Activity?,
  private final val `$selected$delegate`: State<Int>,
  private final val `$plans$delegate`: State<List<OnboardingPlan>>,
  private final val `$purchaseState$delegate`: State<CollectiveState>,
  private final val `$isLoggedIn$delegate`: State<Boolean>
) : Function1<KeyEvent, Boolean> {
  public override operator fun invoke(keyEvent: KeyEvent): Boolean {
    // Only key-down is handled, so releases always pass through.
    if (keyEvent.type != KeyEventType.KeyDown) {
      return false;
    }
    val key: Key = keyEvent.key;
    if (key == Key.DirectionRight) {
      // Stops at the last plan, so with three plans and index 2 selected the key passes on. An
      // empty list gives lastIndex -1, which also passes it on.
      if (`$selected$delegate`.value < `$plans$delegate`.value.lastIndex) {
        `$viewModel`.selectPlan(`$selected$delegate`.value + 1);
        return true;
      }

      return false;
    } else if (key == Key.DirectionLeft) {
      if (`$selected$delegate`.value > 0) {
        `$viewModel`.selectPlan(`$selected$delegate`.value - 1);
        return true;
      }

      return false;
    } else if (!(key == Key.DirectionCenter || key == Key.Enter)) {
      return false;
    } else if (`$purchaseState$delegate`.value.isVisible()) {
      return false;
    } else if (`$isLoggedIn$delegate`.value == false) {
      `$plans$delegate`.value.getOrNull(`$selected$delegate`.value)?.let {
        `$viewModel`.trackSubscribeClick(it.name);
      }

      `$viewModel`.awaitSignInThenPurchase();
      `$onSignIn`.invoke();
      return true;
    } else {
      val plan: OnboardingPlan? = `$plans$delegate`.value.getOrNull(`$selected$delegate`.value);
      // A purchase needs both a plan at the index and an Activity. Without either, nothing is
      // tracked and the key passes on.
      if (plan != null && `$activity` != null) {
        `$viewModel`.trackSubscribeClick(plan.name);
        `$viewModel`.startPurchase(`$activity`, plan);
        return true;
      }

      return false;
    }
  }
}
