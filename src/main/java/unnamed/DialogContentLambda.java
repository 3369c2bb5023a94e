/*
 * Replays one of three dialog composables with a stored flag, two ko4 callbacks and a change-flag
 * word when invoked with a Composer and an Integer, the variant given by the caller picking which.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import rbak.consent.ui.FeatureDisabledDialogKt;
import rbak.dtv.foundation.android.views.shared.EntitlementCheckerViewKt;
import rbak.store.android.inapppurchase.ui.components.SubscriptionPromptDialogKt;

public final class DialogContentLambda implements ap4 {
   public final byte variant;
   public final boolean flag;
   public final ko4 onDismiss;
   public final ko4 onConfirm;
   public final int changed;

   /**
    * variant is not checked: 0 and 1 pick their own branches and any other value falls through to
    * SubscriptionPromptDialog.
    */
   public DialogContentLambda(boolean flag, ko4 onDismiss, ko4 onConfirm, int changed, byte variant) {
      super();
      this.variant = variant;
      this.flag = flag;
      this.onDismiss = onDismiss;
      this.onConfirm = onConfirm;
      this.changed = changed;
   }

   public final Object invoke(Object first, Object second) {
      switch(this.variant) {
      case 0:
         // Only this branch passes changed unaltered together with the Integer argument and
         // returns the callee's own result.
         return EntitlementCheckerViewKt.entitlementCheckerContent(this.flag, this.onDismiss, this.onConfirm, this.changed, (Composer)first, (Integer)second);
      case 1:
         // Sets the lowest bit of changed before RecomposeScopeImplKt.updateChangedFlags, ignores
         // the Integer argument and returns c8c.a instead of a callee result.
         FeatureDisabledDialogKt.FeatureDisabledDialog(this.flag, this.onDismiss, this.onConfirm, (Composer)first, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return c8c.a;
      default:
         SubscriptionPromptDialogKt.SubscriptionPromptDialog(this.flag, this.onDismiss, this.onConfirm, (Composer)first, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
         return c8c.a;
      }
   }
}
