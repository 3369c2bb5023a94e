// Stand-in for the consent SDK (served by no registry): its TV consent banner, shown by
// TvConsentDialogFragment. Allow all and Reject all are the dialog's buttons 11 and 12; More options
// opens the dialog's preference center.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.R

class BannerFragment : Fragment() {
    var listener: PreferenceCenterFragment.FragmentCallback? = null
    var otConfig: OTConfiguration? = null
    lateinit var progressBar: ProgressBar

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val panel = ConsentPanel(
            requireContext(),
            getString(R.string.consent_banner_title),
            getString(R.string.consent_banner_text),
        )
        progressBar = panel.progressBar
        val buttons = listOf(
            panel.addButton(getString(R.string.consent_allow_all)) { listener?.handleButtonClick(11) },
            panel.addButton(getString(R.string.consent_reject_all)) { listener?.handleButtonClick(12) },
            panel.addButton(getString(R.string.consent_more_options)) {
                (parentFragment as? TvConsentDialogFragment)?.fetchPcDataAndShow(true)
            },
        )
        // The dialog names the button to focus first (OT_TV_FOCUSED_BTN, 0 by default).
        val focused = arguments?.getInt("OT_TV_FOCUSED_BTN", 0) ?: 0
        buttons.getOrNull(focused)?.requestFocus()
        return panel.root
    }

    fun hideProgressBar() {
        if (::progressBar.isInitialized) {
            progressBar.visibility = View.GONE
        }
    }
}
