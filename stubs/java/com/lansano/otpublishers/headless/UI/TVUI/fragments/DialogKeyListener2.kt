// Stand-in for the consent SDK (served by no registry): the keys of a consent dialog (back closes it).
package com.lansano.otpublishers.headless.UI.TVUI.fragments

import android.content.DialogInterface
import android.view.KeyEvent
import com.lansano.otpublishers.headless.cmp.ucp.ui.fragments.UcPurposesFragment

class DialogKeyListener2(private val fragment: UcPurposesFragment, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean =
        UcPurposesFragment.onKeyDismiss(fragment, dialog, keyCode, event)
}
