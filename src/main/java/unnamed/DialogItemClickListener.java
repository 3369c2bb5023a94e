/*
 * Forwards a click on an item in a dialog's list to the neutral listener held in the dialog
 * parameters, passing the clicked position. It then dismisses the dialog only when the parameters'
 * cancelable flag is false.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

  public final DialogParams params;
  public final DialogController dialog;

  public DialogItemClickListener(DialogParams params, DialogController dialog) {
    this.params = params;
    this.dialog = dialog;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int i, long l) {
    final DialogParams params = this.params;

    params.neutralListener.onClick(this.dialog.dialogInterface, i);

    if (!params.cancelable) {
      this.dialog.dialogInterface.dismiss();
    }
  }
}
