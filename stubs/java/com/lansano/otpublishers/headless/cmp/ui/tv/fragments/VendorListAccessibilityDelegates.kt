// Stand-in for the consent SDK (served by no registry): the accessibility delegates of its TV vendor
// list's buttons. An accessibility click runs what the button's select key runs (as
// FilterAccessibilityDelegate does for the G–L filter).
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import com.lansano.otpublishers.headless.UI.Helper.TvUIHelper

abstract class VendorListClickDelegate(val navigator: VendorListFragment) : View.AccessibilityDelegate() {
    protected abstract fun click()

    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            click()
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}

class AcceptButtonAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.onButtonAction(31, "VendorList - Allow All")
}

class RejectButtonAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.onButtonAction(32, "VendorList - Reject All")
}

class ConfirmButtonAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.onButtonAction(33, "VendorList - Confirm")
}

class CloseButtonAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = TvUIHelper.handleCloseAction(
        navigator.activity,
        navigator.otPublishersHeadlessSDK,
        navigator.eventListener,
        "VENDOR_LIST_CONTINUE_WITHOUT_ACCEPTING",
        navigator.dataUtils,
    )
}

class CloseIconAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = TvUIHelper.handleCloseAction(
        navigator.activity,
        navigator.otPublishersHeadlessSDK,
        navigator.eventListener,
        "VENDOR_LIST_CLOSE",
        navigator.dataUtils,
    )
}

class AlphabetAFAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.toggleFilter("A_F", navigator.filterAlphabetAF)
}

class AlphabetGLAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.toggleFilter("G_L", navigator.filterAlphabetGL)
}

class AlphabetMRAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.toggleFilter("M_R", navigator.filterAlphabetMR)
}

class AlphabetSZAccessibilityDelegate(navigator: VendorListFragment) : VendorListClickDelegate(navigator) {
    override fun click() = navigator.toggleFilter("S_Z", navigator.filterAlphabetSZ)
}
