// Stand-in for the consent SDK (served by no registry): the list of its TV vendor list screen, one row
// per vendor of a list ("iab", "google") of the SDK's vendor data, narrowed by the selected alphabet
// ranges ("A_F", ...). Selecting a row (or touching it) opens the vendor's details; right (or down at
// the bottom layout) moves focus to the action buttons.
package com.lansano.otpublishers.headless.cmp.ui.tv.adapters

import android.content.Context
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.uiutils.OTVendorUtils
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.Helper.TvUIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.VendorListUIProperties
import com.lansano.otpublishers.headless.cmp.ui.tv.fragments.VendorListFragment
import org.json.JSONObject

abstract class VendorListAdapter(
    var vendorUtils: OTVendorUtils,
    val fragment: VendorListFragment,
    val sdk: OTPublishersHeadlessSDK,
    val context: Context,
    private val listType: String,
) : RecyclerView.Adapter<VendorListAdapter.VendorRow>() {
    var uiProperty: VendorListUIProperties? = null
    var isBottomLayout: Boolean = false
    var onFocusToButtons: () -> Unit = {}
    var selectedAlphabets: ArrayList<String> = ArrayList()
    var selectedPosition: Int = 0
    private val vendors = ArrayList<JSONObject>()

    class VendorRow(val name: TextView) : RecyclerView.ViewHolder(name)

    /** The vendors of the list that pass the filters, in the SDK's order. */
    open fun filterVendors(): ArrayList<JSONObject> {
        vendors.clear()
        val all = vendorsToShow()
        for (key in all.keys()) {
            val vendor = all.optJSONObject(key) ?: continue
            if (!vendor.has("id")) {
                vendor.put("id", key)
            }
            if (inSelectedRanges(vendor.optString("name"))) {
                vendors.add(vendor)
            }
        }
        return vendors
    }

    protected open fun vendorsToShow(): JSONObject = sdk.getVendorListUI(listType)

    private fun inSelectedRanges(name: String): Boolean {
        if (selectedAlphabets.isEmpty() || name.isEmpty()) {
            return true
        }
        val first = name[0].uppercaseChar()
        return selectedAlphabets.any { range ->
            val bounds = range.split("_")
            bounds.size == 2 && first in bounds[0][0]..bounds[1][0]
        }
    }

    override fun getItemCount(): Int = vendors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VendorRow {
        val text = TextView(parent.context)
        val padding = parent.resources.getDimensionPixelSize(R.dimen.ot_margin_small)
        text.setPadding(padding, padding, padding, padding)
        text.isFocusable = true
        // Readable on the row's background, focused (light) or not (dark), as the consent buttons' text.
        text.setTextColor(ContextCompat.getColorStateList(parent.context, R.color.consent_button_text))
        text.setBackgroundResource(R.drawable.consent_button_background)
        return VendorRow(text)
    }

    override fun onBindViewHolder(holder: VendorRow, position: Int) {
        val vendor = vendors[position]
        holder.name.text = vendor.optString("name")
        if (vendor.optBoolean("IS_EMPTY_OBJECT")) {
            holder.name.setOnKeyListener(null)
            holder.name.setOnClickListener(null)
            return
        }
        holder.name.setOnClickListener {
            selectedPosition = holder.bindingAdapterPosition
            fragment.selectVendor(selectedPosition, vendor.optString("id"))
        }
        holder.name.setOnKeyListener { _, keyCode, event ->
            when (TvUIHelper.getKeyAction(keyCode, event)) {
                TvUIHelper.ACTION_SELECT -> {
                    selectedPosition = holder.bindingAdapterPosition
                    fragment.selectVendor(selectedPosition, vendor.optString("id"))
                    true
                }
                TvUIHelper.ACTION_RIGHT -> if (!isBottomLayout) {
                    onFocusToButtons()
                    true
                } else {
                    false
                }
                TvUIHelper.ACTION_DOWN -> if (isBottomLayout && holder.bindingAdapterPosition == vendors.size - 1) {
                    onFocusToButtons()
                    true
                } else {
                    false
                }
                else -> false
            }
        }
    }
}
