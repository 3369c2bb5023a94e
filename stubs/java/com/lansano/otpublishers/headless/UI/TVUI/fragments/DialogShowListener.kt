// Stand-in for the consent SDK (served by no registry): sets a consent dialog up once it shows.
package com.lansano.otpublishers.headless.UI.TVUI.fragments

import android.content.DialogInterface
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.UcPurposesFragment

class DialogShowListener(private val fragment: UcPurposesFragment, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        UcPurposesFragment.onDialogShow(fragment, dialog)
    }
}
