// Stand-in for the consent SDK (served by no registry): consent dialogs fill the window.
package com.lansano.otpublishers.headless.UI.Helper

import android.app.Activity
import android.app.Dialog
import android.view.ViewGroup

object DialogHelper {
    @JvmStatic
    fun configureDialog(activity: Activity, dialog: Dialog) {
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @JvmStatic
    fun applyDialogLayout(activity: Activity, dialog: Dialog) = configureDialog(activity, dialog)
}
