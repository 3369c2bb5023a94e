// Stand-in for the consent SDK (served by no registry): the accessibility delegates of a vendor's TV
// details. An accessibility click runs what the control's key runs: the consent card switches the
// vendor's consent, the policy link opens its QR code sheet.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

abstract class VendorDetailsClickDelegate(val fragment: VendorDetailsTvFragment) : View.AccessibilityDelegate() {
    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
        if (action == AccessibilityNodeInfo.ACTION_CLICK) {
            fragment.onKey(host, KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
            return true
        }
        return super.performAccessibilityAction(host, action, args)
    }
}

class PolicyUrlAccessibilityDelegate(fragment: VendorDetailsTvFragment) : VendorDetailsClickDelegate(fragment)

class ConsentCardAccessibilityDelegate(fragment: VendorDetailsTvFragment) : VendorDetailsClickDelegate(fragment)
