// Stand-in for the consent SDK (served by no registry): a vendor's details in its TV vendor list: the
// vendor's name, its purposes, its privacy notice and a consent switch that records the vendor's
// consent in the SDK (labelled with the texts of the SDK's data).
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties
import org.json.JSONObject

open class VendorDetailFragment : Fragment() {
    var listener: VendorListFragment? = null
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null
    var vendorDetails: JSONObject? = null
    var eventListener: EventListener? = null
    var isBottomLayout: Boolean = false
    /** The id of the list's visible close control, -1 when none shows. */
    var closeButtonId: Int = -1
    private var consent: CheckBox? = null

    /** The vendor list this detail belongs to ("iab", "google"). */
    protected open val listType: String = "iab"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.ot_margin_medium)
        root.setPadding(padding, padding, padding, padding)
        val details = vendorDetails
        val labels = otPublishersHeadlessSDK?.getPreferenceCenterData()
        root.addView(TextView(context).apply {
            text = details?.optString("name").orEmpty()
            textSize = 18f
            setTextColor(Color.WHITE)
        })
        val purposes = details?.optJSONArray("purposes")
        if (purposes != null && purposes.length() > 0) {
            root.addView(line(labels?.optString("purposes").orEmpty(), 16f))
            for (i in 0 until purposes.length()) {
                root.addView(line(purposes.optJSONObject(i)?.optString("name").orEmpty(), 14f))
            }
        }
        details?.optString("policyUrl")?.takeIf { it.isNotEmpty() }?.let { url ->
            root.addView(line("${labels?.optString("privacy_notice").orEmpty()}: $url", 14f))
        }
        val box = CheckBox(context)
        box.setTextColor(Color.WHITE)
        box.text = labels?.optString("consent")?.takeIf { it.isNotEmpty() } ?: getString(R.string.consent_allow_all)
        box.isChecked = details?.optInt("consent", 0) == 1
        box.nextFocusUpId = closeButtonId
        box.setOnCheckedChangeListener { _, isChecked ->
            val id = details?.optString("id")
            if (!id.isNullOrEmpty()) {
                otPublishersHeadlessSDK?.updateVendorConsent(listType, id, isChecked)
            }
        }
        consent = box
        root.addView(box)
        // The details scroll when the screen is too small for them.
        return ScrollView(context).apply { addView(root) }
    }

    private fun line(text: String, size: Float) = TextView(requireContext()).apply {
        this.text = text
        textSize = size
        setTextColor(Color.WHITE)
    }

    /** Focus back on the consent switch. */
    fun restoreFocus() {
        consent?.requestFocus()
    }

    fun requestInitialFocus() {
        consent?.requestFocus()
    }

    companion object {
        /** The vendor list's look, shared by every detail. */
        @JvmStatic
        var uiProperty: VendorListUIProperties? = null
    }
}
