// Stand-in for the consent SDK (served by no registry): the consent purposes page: its texts and its
// purposes, each with the options the user chooses from.
package com.lansano.otpublishers.headless.UI.UIProperty

import com.lansano.otpublishers.headless.UI.DataModels.PurposeDataModel

class UcUiProperty(
    val title: String?,
    val mainText: UcTextProperty?,
    val mainInfoText: UcTextProperty?,
    val showPoweredBy: Boolean?,
    val purposes: List<Purpose>?,
) {
    /** A purpose: its name, how its options show ("CHECKBOXES" or "BUTTONS") and the options. */
    class Purpose(val name: String, val displayType: String, val options: ArrayList<PurposeDataModel>)
}
