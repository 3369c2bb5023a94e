/*
 * Receives PIN events from a ResetKidsPinUtil dialog for ProfileSelectionActivity. A new PIN goes
 * to the view model's updatePin along with the stored access token and user id, the util and its
 * dialog are handed to the activity, and a progress indicator is shown; a forgotten PIN only sets
 * a flag.
 */
package com.syrabex.create.mvvm.views.activities

import android.app.Dialog

import com.syrabex.create.helpers.PreferencesHelper
import com.syrabex.create.mvvm.util.ResetKidsPinUtil

class ProfileSelectionPinListener(private val parentActivity: ProfileSelectionActivity) : ResetKidsPinUtil.PinUpdateListener {
    override fun onPinUpdated(pin: String, resetKidsPinUtil: ResetKidsPinUtil, dialog: Dialog) {
        parentActivity.profileSelectionViewModel.updatePin(PreferencesHelper().loadAccessToken(),
                PreferencesHelper().userId, pin)
        this.parentActivity.activity.resetKidsPinUtil = resetKidsPinUtil
        this.parentActivity.backgroundDialog = dialog
        resetKidsPinUtil.showProgress()
    }

    override fun onForgotPin() {
        // Only sets the flag; nothing is opened from here.
        this.parentActivity.openLoginAfterLogout = true
    }
}
