// Stand-in for the consent SDK (served by no registry): the filter dialog of its TV vendor list. It
// chooses which vendor list shows (IAB or, when enabled, Google) and clears the purpose filter.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties

class VendorFilterFragment : DialogFragment() {
    var listener: VendorListFragment? = null
    var filterMap: HashMap<String, String>? = null
    var filterKey: String = "iab"
    var isGoogleEnabled: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val panel = ConsentPanel(requireContext(), getString(R.string.consent_vendor_list), "")
        val first = panel.addButton("IAB") { apply("iab") }
        if (isGoogleEnabled) {
            panel.addButton("Google") { apply("google") }
        }
        first.requestFocus()
        return panel.root
    }

    private fun apply(key: String) {
        listener?.applyVendorFilter(HashMap(), key)
        dismiss()
    }

    companion object {
        @JvmStatic
        var vendorListProperty: PcUIProperty? = null

        @JvmStatic
        var uiProperty: VendorListUIProperties? = null
    }
}
