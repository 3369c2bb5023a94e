// Stand-in for the consent SDK (served by no registry): consent dialogs fill the window; one that is a
// bottom sheet (the vendor and SDK lists) opens expanded, not at its peek height.
package com.lansano.otpublishers.headless.UI.Helper

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object DialogHelper {
    @JvmStatic
    fun configureDialog(activity: Activity, dialog: Dialog) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    @JvmStatic
    fun applyDialogLayout(activity: Activity, dialog: Dialog) = configureDialog(activity, dialog)
}
