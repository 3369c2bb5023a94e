/*
 * Dialog button listener that settles a pending JavaScript dialog result. Kind 0 cancels it, and
 * any other kind confirms it. The clicked button's index is not consulted.
 */
package unnamed;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final JsResult result;

    public JsDialogClickListener(JsResult jsResult, byte kind) {
        this.kind = kind;
        this.result = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                this.result.cancel();
                return;
            default:
                this.result.confirm();
                return;
        }
    }


}
