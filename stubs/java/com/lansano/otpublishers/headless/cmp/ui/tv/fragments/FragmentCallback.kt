// Stand-in for the consent SDK (served by no registry): told which action button of a TV consent
// list was pressed (31-33 vendor list, 41-43 SDK list).
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

interface FragmentCallback {
    fun onButtonClicked(viewId: Int)
}
