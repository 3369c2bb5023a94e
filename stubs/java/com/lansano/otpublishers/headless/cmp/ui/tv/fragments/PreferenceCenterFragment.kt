// Stand-in for the consent SDK (served by no registry): its TV preference center, shown by
// TvConsentDialogFragment. Its buttons are the dialog's 21 (allow all), 22 (reject all), 14 (confirm),
// 17 (vendor list) and 23 (back); the Back key is the back button too.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R

class PreferenceCenterFragment : Fragment() {
    /** Runs the consent dialog's button actions; the list buttons' ids reach it too. */
    interface FragmentCallback : com.lansano.otpublishers.headless.cmp.ui.tv.fragments.FragmentCallback {
        fun handleButtonClick(btnId: Int)

        override fun onButtonClicked(viewId: Int) = handleButtonClick(viewId)
    }

    var eventsListener: EventListener? = null
    var fragmentCallback: FragmentCallback? = null
    var sdkInstance: OTPublishersHeadlessSDK? = null
    var otConfiguration: OTConfiguration? = null
    var showBackBtn: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val panel = ConsentPanel(
            requireContext(),
            getString(R.string.consent_preferences_title),
            getString(R.string.consent_preferences_text),
        )
        val first = panel.addButton(getString(R.string.consent_allow_all)) { fragmentCallback?.handleButtonClick(21) }
        panel.addButton(getString(R.string.consent_reject_all)) { fragmentCallback?.handleButtonClick(22) }
        panel.addButton(getString(R.string.consent_confirm)) { fragmentCallback?.handleButtonClick(14) }
        panel.addButton(getString(R.string.consent_vendor_list)) { fragmentCallback?.handleButtonClick(17) }
        if (showBackBtn) {
            panel.addButton(getString(R.string.consent_back)) { fragmentCallback?.handleButtonClick(23) }
        }
        first.requestFocus()
        return panel.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The consent dialog lets no key close it: Back on this screen is its back button.
        val dialog = (parentFragment as? DialogFragment)?.dialog as? ComponentDialog ?: return
        dialog.onBackPressedDispatcher.addCallback(viewLifecycleOwner) { fragmentCallback?.handleButtonClick(23) }
    }
}
