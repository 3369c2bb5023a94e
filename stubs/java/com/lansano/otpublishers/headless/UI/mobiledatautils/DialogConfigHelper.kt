// Stand-in for the consent SDK (served by no registry): whether a consent dialog needs its layout
// set up (while its activity is alive).
package com.lansano.otpublishers.headless.UI.mobiledatautils

import android.app.Activity

object DialogConfigHelper {
    @JvmStatic
    fun isConfigurationRequired(activity: Activity?, tag: String): Boolean = activity != null && !activity.isFinishing
}
