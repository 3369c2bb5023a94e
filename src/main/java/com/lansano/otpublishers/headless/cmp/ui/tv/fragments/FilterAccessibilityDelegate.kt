/*
 * Accessibility delegate that turns an accessibility click on its host view into a toggle of the
 * "G_L" filter on the given VendorListFragment, and passes every other action to the default
 * handling.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class FilterAccessibilityDelegate(val navigator: VendorListFragment) :
    View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            navigator.toggleFilter("G_L", navigator.filterAlphabetGL)
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}
