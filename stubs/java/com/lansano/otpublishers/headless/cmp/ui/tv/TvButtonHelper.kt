// Stand-in for the consent SDK (served by no registry): lays out the action buttons of its TV lists
// (confirm, allow all, reject all) through TvButtonLayout, in the order their UI properties give.
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties

object TvButtonHelper {
    /** The buttons as last laid out. */
    @JvmStatic
    val buttons: List<TvButtonLayout.ButtonWithPosition>
        get() = TvButtonLayout.buttons

    /** A column at the side, under [topView], with [divider] after the confirm button. */
    @JvmStatic
    fun arrangeButtons(
        container: LinearLayout,
        confirm: Button,
        accept: Button,
        reject: Button,
        topView: View,
        divider: View,
        properties: VendorListUIProperties?,
        resources: Resources,
    ) {
        TvButtonLayout.layoutButtonsWithView(container, confirm, accept, reject, topView, divider, positions(properties), resources)
    }

    /** A row at the bottom. */
    @JvmStatic
    fun arrangeBottomButtons(
        container: LinearLayout,
        confirm: Button,
        accept: Button,
        reject: Button,
        properties: VendorListUIProperties?,
        resources: Resources,
    ) {
        TvButtonLayout.layoutButtonsCompact(container, confirm, accept, reject, positions(properties), resources)
    }

    @JvmStatic
    fun focusLastButton(buttons: List<TvButtonLayout.ButtonWithPosition>) {
        buttons.lastOrNull()?.view?.requestFocus()
    }

    private fun positions(properties: VendorListUIProperties?): PcUIProperty? {
        properties ?: return null
        val result = PcUIProperty()
        result.confirmButtonProperty.position = properties.confirmButtonProperty.position
        result.secondaryButtonProperty.position = properties.acceptButtonProperty.position
        result.tertiaryButtonProperty.position = properties.rejectButtonProperty.position
        return result
    }
}
