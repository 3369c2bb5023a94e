// Stand-in for the consent SDK (served by no registry): told when a consent purpose was updated.
package com.lansano.otpublishers.headless.UI

interface PurposeUiCallback {
    fun onPurposeUpdate(position: Int)
}
