/*
 * Fills the disclosure section of the vendor detail screen once a disclosure JSON object arrives.
 * The listener keeps the fragment and the vendor's JSON. onDisclosureFetched reads the fragment's
 * property, configuration and data, then binds a DisclosureAdapter to the "disclosures" array and
 * a DomainUsedAdapter to the "domains" array. It shows or hides the fragment's shared layout,
 * labels and lists to match what the object holds, and logs JSON errors instead of throwing them.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.lansano.otpublishers.headless.Internal.JsonUtils2
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.DisclosureAdapter
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.DomainUsedAdapter

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import androidx.core.view.ViewCompat

class VendorDetailDisclosureListener(
    val vendorDetailFragment: VendorDetailFragment,
    val vendorJson: JSONObject,
) {

    fun onDisclosureFetched(disclosureObject: JSONObject?) {
        OTLogger.a("VendorDetail", "onDisclosureFetched: ${disclosureObject}")
        disclosureObject?.let {
            // A null disclosureObject, or a fragment with no vendorDetailProperty, returns without
            // touching any view.
            val vendorDetailProperty = vendorDetailFragment.vendorDetailProperty ?: return
            val otConfiguration = vendorDetailFragment.otConfiguration
            val vendorDetailData = vendorDetailFragment.vendorDetailData
            // The adapter is built before the checks below, so it exists even when it never gets
            // attached.
            val disclosureAdapter = DisclosureAdapter(
                disclosureObject,
                vendorDetailProperty,
                vendorJson,
                otConfiguration,
                vendorDetailData
            )
            try {
                // An empty object hides the whole disclosure layout, but the domains branch below
                // can make it visible again.
                if (JsonUtils2.isEmpty(disclosureObject)) { // for not having disclosure
                    vendorDetailFragment.disclosureLyt.visibility = View.GONE
                }
                // The list is shown only when "disclosures" exists and holds at least one entry.
                // If that key holds a non-array, getJSONArray throws and the catch below handles
                // it.
                if (!JsonUtils2.isEmpty(disclosureObject) && disclosureObject.has("disclosures") && disclosureObject.getJSONArray("disclosures").length() > 0) {
                    vendorDetailFragment.disclosureLyt.visibility = View.VISIBLE
                    vendorDetailFragment.disclosureLabel.visibility = View.VISIBLE

                    vendorDetailFragment.disclosureRv.also { disclosureRecyclerView ->
                        disclosureRecyclerView.layoutManager = LinearLayoutManager(
                            vendorDetailFragment.context
                        )
                        disclosureRecyclerView.adapter = disclosureAdapter
                    }
                }

                // A missing key yields an empty array, and takeIf turns any empty array into null.
                // For example, {"domains": []} becomes null and goes to the else branch.
                val domainArray =
                    ((if (disclosureObject.has("domains")) disclosureObject.getJSONArray("domains") else JSONArray()))
                        ?.takeIf { it.length() > 0 }

                if (domainArray != null && domainArray.length() > 0) {
                    // This sets the layout visible again, so a vendor with domains but no
                    // disclosures still shows the section.
                    vendorDetailFragment.disclosureLyt.visibility = View.VISIBLE
                    vendorDetailFragment.domainUsedTitle.visibility = View.VISIBLE
                    vendorDetailFragment.domainUsedTitle.text = vendorDetailData?.domainsUsed
                    ViewCompat.setAccessibilityHeading(
                        vendorDetailFragment.domainUsedTitle,
                        true
                    )
                    // When vendorDetailData is null, this is null and the domain list gets no
                    // adapter.
                    val domainUsedAdapter =
                        vendorDetailData?.let {
                            DomainUsedAdapter(
                                domainArray,
                                it,
                                vendorDetailProperty,
                                vendorDetailFragment.otConfiguration
                            )
                        }

                    vendorDetailFragment.domainUsedRv.also { domainUsedRecyclerView ->
                        domainUsedRecyclerView.layoutManager = LinearLayoutManager(
                            vendorDetailFragment.context
                        )
                        domainUsedRecyclerView.adapter = domainUsedAdapter
                    }

                } else {
                    // Only the title is hidden here, and the visibility of domainUsedRv is left as
                    // it was.
                    vendorDetailFragment.domainUsedTitle.visibility = View.GONE
                    OTLogger.a(
                        "VendorDetail", "empty domains for vendor id ${vendorDetailFragment.vendorId}"
                    )
                }
            } catch (ex: JSONException) {
                // A JSONException skips the remaining steps and leaves every view as already set.
                OTLogger.c("VendorDetail", "showVendorDisclosureDetails: $ex")
            }
        }
    }

}
