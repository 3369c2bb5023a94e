/*
 * Runnable that passes its stored state to the side sheet's y method along with the view held in
 * the sheet's reference p, doing nothing when that reference or its view is gone.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;

public final class SideSheetSettleRunnable implements Runnable {

    public final SideSheetBehavior sideSheet;
    public final byte state;

    public SideSheetSettleRunnable(SideSheetBehavior sideSheetBehavior, int state) {
        this.sideSheet = sideSheetBehavior;
        // The state is narrowed to a byte, so values outside -128..127 wrap.
        this.state = (byte) state;
    }

    @Override
    public final void run() {
        View view;
        int staticValue = SideSheetBehavior.x;

        SideSheetBehavior sideSheetBehavior = sideSheet;

        Reference reference = sideSheetBehavior.p;

        if (reference != null) {
            view = (View) reference.get();
        } else {
            view = null;
        }

        if (view != null) {
            // The final argument is always false here.
            sideSheetBehavior.y(view, state, false);
        }
    }
}
