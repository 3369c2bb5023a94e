// Stand-in for the consent SDK (served by no registry): prepares the dialogs its consent screens
// open in.
package com.lansano.otpublishers.headless.UI.mobiledatautils

import android.app.Activity
import androidx.fragment.app.DialogFragment

object MobileDataUtils {
    /** A consent container is a dialog without a title bar. */
    @JvmStatic
    fun setupContainer(fragment: DialogFragment, activity: Activity?, tag: String) {
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    @JvmStatic
    fun setupPage(fragment: DialogFragment, activity: Activity?, tag: String) {
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0)
    }

    /** The dialog [tag] can be set up while its activity is alive. */
    @JvmStatic
    fun isDialogReady(activity: Activity?, tag: String): Boolean = activity != null && !activity.isFinishing
}
