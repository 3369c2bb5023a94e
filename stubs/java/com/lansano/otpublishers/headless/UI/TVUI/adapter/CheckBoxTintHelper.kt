// Stand-in for the consent SDK (served by no registry): tints a check box per state.
package com.lansano.otpublishers.headless.UI.TVUI.adapter

import android.content.res.ColorStateList
import android.widget.CheckBox

object CheckBoxTintHelper {
    @JvmStatic
    fun applyTint(states: Array<IntArray>, colors: IntArray, checkBox: CheckBox) {
        checkBox.buttonTintList = ColorStateList(states, colors)
    }
}
