/*
 * Shows its content in a BottomSheetDialog, and sends every dismissal through dismissInternal. The
 * only thing that differs between the paths is the first argument, which decides whether state
 * loss is allowed.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

/** A dialog fragment that shows its content in a {@link BottomSheetDialog}. */
public class ModalDialogFragment extends BaseDialogFragment {
  private boolean waitingForDismissAllowingStateLoss;

  /** Dismisses the fragment, allowing state loss if such a dismissal is pending. */
  public static void finishDismiss(ModalDialogFragment fragment) {
    // A pending state-loss dismissal passes true to dismissInternal; otherwise the ordinary
    // dismissal is used.
    if (fragment.waitingForDismissAllowingStateLoss) {
      fragment.dismissInternal(true, false, false);
      return;
    }
    fragment.dismissInternal(false, false, false);
  }

  public void dismiss() {
    Dialog dialog = this.getDialog();
    if (dialog instanceof BottomSheetDialog) {
      BottomSheetDialog bsDialog = (BottomSheetDialog) dialog;
      // Calls ensureBehavior when the behavior has not been created, so reading behavior.hideable
      // has an object to read from.
      if (bsDialog.behavior == null) {
        bsDialog.ensureBehavior();
      }
      boolean hideable = bsDialog.behavior.hideable;
    }
    this.dismissInternal(false /* allowStateLoss */, false, false);
  }

  public void dismissAllowingStateLoss() {
    Dialog dialog = this.getDialog();
    if (dialog instanceof BottomSheetDialog) {
      BottomSheetDialog bsDialog = (BottomSheetDialog) dialog;
      if (bsDialog.behavior == null) {
        bsDialog.ensureBehavior();
      }
      boolean hideable = bsDialog.behavior.hideable;
    }
    this.dismissInternal(true, false, false);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Creating a BottomSheetDialog here makes getDialog return that type, which the instanceof
    // checks in both dismiss methods depend on.
    return new BottomSheetDialog(this.getContext(), this.getTheme());
  }
}
