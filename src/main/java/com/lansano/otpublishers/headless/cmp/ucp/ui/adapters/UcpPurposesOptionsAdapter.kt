/*
 * Shows the options of one custom-preference purpose group as a list, where each row is either a
 * checkbox or a radio button depending on displayType. On bind, a row's checked state comes from
 * ConsentHelper.getConsentStatus, and only a status of 1 counts as consent. Clicks go through
 * AdapterClickListener. The companion handlers write the new consent back with
 * updatePurposeConsent and set each item's status string. selectedPosition is shared state: it
 * stays -1 until a radio option is picked, and after that radio rows take their checked state from
 * it instead of from stored consent.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.DataModels.PurposeDataModel
import com.lansano.otpublishers.headless.UI.PurposeUiCallback

class UcpPurposesOptionsAdapter(
    val purposeItems: ArrayList<PurposeDataModel>,
    val displayType: String,
    val consentHelper: ConsentHelper,
    val enabled: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), PurposeUiCallback {

    /**
     * Compared against the same literal in bindOption, so the option branch there runs for every
     * row.
     */
    private val optionType = "customPrefOptionType"

    /**
     * A value of -1 means no radio option has been picked in this adapter yet. onSingleSelect sets
     * it to the picked row.
     */
    private var selectedPosition = -1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates OptionViewHolder.
        val purposeOptionViewHolder = holder as OptionViewHolder
        bindOption(purposeOptionViewHolder)
    }

    override fun getItemCount(): Int = purposeItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.ot_uc_purposes_options_item, parent, false)
        return OptionViewHolder(view)
    }

    /**
     * Each row holds both controls; bindOption shows the one that matches displayType and hides
     * the other.
     */
    class OptionViewHolder(purposeOptionItemView: View) :
        RecyclerView.ViewHolder(purposeOptionItemView) {
        internal val checkbox: CheckBox = purposeOptionItemView.findViewById(R.id.multi_selection)
        internal val radioButton: RadioButton = purposeOptionItemView.findViewById(R.id.single_selection)
    }

    private fun bindOption(holder: OptionViewHolder) {
        // This index into purposeItems is used for every lookup below and is captured by the click
        // listeners.
        val pos = holder.adapterPosition
        // Both controls follow the adapter-wide enabled flag, whichever one is visible.
        holder.checkbox.isEnabled = this.enabled
        holder.radioButton.isEnabled = this.enabled

        if (this.optionType == "customPrefOptionType") {
            // Multi-select mode: each checkbox reflects only its own stored consent.
            if ("CHECKBOXES" == displayType) {
                holder.radioButton.visibility = View.GONE
                holder.checkbox.visibility = View.VISIBLE
                holder.checkbox.text = purposeItems[pos].label

                val purposeId = purposeItems[pos].purposeId
                var isConsentGiven = false
                // Consent is looked up only when purposeId, groupId and customPreferenceId are all
                // non-null; otherwise the box stays unchecked. For example, a status of 1 checks
                // the box, while 0 or null leaves it unchecked.
                if (purposeId != null) {
                    val groupId = purposeItems[pos].groupId
                    val customPreferenceId = purposeItems[pos].customPreferenceId
                    val consentStatus = (if (groupId != null && customPreferenceId != null) {
                        consentHelper.getConsentStatus(
                            purposeId, groupId, customPreferenceId
                        )
                    } else {
                        null
                    })
                    isConsentGiven = consentStatus != null && consentStatus == 1
                }

                holder.checkbox.isChecked = isConsentGiven


                // The listener is reattached on every bind so that it captures the current pos of
                // a recycled row.
                setupCheckboxListener(holder, pos)
            } else if ("BUTTONS" == displayType) { // Buttons

                holder.radioButton.text = purposeItems[pos].label
                // The row index is stored in the tag of the radio button.
                holder.radioButton.tag = (pos)
                holder.checkbox.visibility = View.GONE
                holder.radioButton.visibility = View.VISIBLE

                // Before any pick, each radio reflects its own stored consent. Once onSingleSelect
                // has set selectedPosition, only that row is checked: selectedPosition 2 checks
                // row 2 and clears every other row.
                if (selectedPosition == -1) {
                    val pId = purposeItems[pos].purposeId
                    var isConsentGiven = false
                    if (pId != null) {
                        val groupId = purposeItems[pos].groupId
                        val customPreferenceId = purposeItems[pos].customPreferenceId
                        val consentStatus = (if (groupId != null && customPreferenceId != null) {
                            consentHelper.getConsentStatus(
                                pId, groupId, customPreferenceId
                            )
                        } else {
                            null
                        })
                        isConsentGiven = consentStatus != null && consentStatus == 1
                    }
                    holder.radioButton.isChecked = isConsentGiven
                } else {
                    holder.radioButton.isChecked = pos == selectedPosition
                }
            }
            // The radio listener is attached for both display types, even while the radio is
            // hidden.
            holder.radioButton.setOnClickListener(
                AdapterClickListener(
                    holder,
                    this,
                    pos,
                    1
                )
            )
        }
    }

    private fun setupCheckboxListener(holder: OptionViewHolder, pos: Int) {
        holder.checkbox.setOnClickListener(
            AdapterClickListener(
                holder,
                this,
                pos,
                0
            )
        )
    }

    /**
     * Only the value 4 triggers a full rebind; any other value is ignored.
     */
    override fun onPurposeUpdate(position: Int) {
        if (position == 4) {
            notifyDataSetChanged()
        }
    }

    /**
     * These handlers take the adapter explicitly, so they can reach its data and its private
     * selectedPosition.
     */
    companion object {
        @JvmStatic
        fun handleOptionClick(
            purposeOptionViewHolder: OptionViewHolder,
            purposesOptionsAdapter: UcpPurposesOptionsAdapter,
            pos: Int,
            view: View?
        ) {

            val consentHelper: ConsentHelper = purposesOptionsAdapter.consentHelper
            val purposeItem: PurposeDataModel = purposesOptionsAdapter.purposeItems[pos]
            val groupId = purposeItem.groupId
            val customPreferenceId = purposeItem.customPreferenceId

            // The checkbox state after the click decides the outcome: checked grants consent and
            // sets OPT_IN, unchecked withdraws it and sets OPT_OUT. Consent is keyed by groupId
            // and purposeId.
            if (purposeOptionViewHolder.checkbox.isChecked) {
                consentHelper.updatePurposeConsent(
                    groupId,
                    purposeItem.purposeId, true
                )
                purposeItem.status = "OPT_IN"

                return
            }

            consentHelper.updatePurposeConsent(
                groupId,
                purposeItem.purposeId, false
            )
            purposeItem.status = "OPT_OUT"
        }

        // For buttons -- Only one option is selected at a time
        @JvmStatic
        fun onSingleSelect(
            purposeOptionViewHolder: OptionViewHolder,
            purposesOptionsAdapter: UcpPurposesOptionsAdapter,
            pos: Int,
            view: View?
        ) {

            // The picked radio is checked at once, and selectedPosition is recorded so the rebind
            // below keeps it checked.
            purposeOptionViewHolder.radioButton.isChecked = true
            purposesOptionsAdapter.selectedPosition = pos

            val consentHelper: ConsentHelper = purposesOptionsAdapter.consentHelper
            val allPurposeItemsOfAGroup = purposesOptionsAdapter.purposeItems
            val purposeItem: PurposeDataModel = allPurposeItemsOfAGroup[pos]
            val groupId = purposeItem.groupId
            val customPreferenceId = purposeItem.customPreferenceId

            // Consent is granted to the picked item first and then withdrawn from every other item
            // in the list, so the stored consent matches the single choice.
            consentHelper.updatePurposeConsent(
                groupId,
                purposeItem.purposeId, true
            )

            val count = allPurposeItemsOfAGroup.size
            for (i in 0 until count) {
                if (i != pos) {
                    val preferenceOptionItem = allPurposeItemsOfAGroup[i]
                    val allOtherSelectionsGroupId = preferenceOptionItem.groupId
                    val allOtherSelectionsCustomPrefId = preferenceOptionItem.customPreferenceId
                    consentHelper.updatePurposeConsent(
                        allOtherSelectionsGroupId,
                        preferenceOptionItem.purposeId, false
                    )
                    preferenceOptionItem.status = "OPT_OUT"
                }
            }
            // The picked item's status becomes opt-in; the others were set to opt-out with their
            // consent above.
            purposeItem.status = "OPT_IN"

            // The full rebind makes every radio read selectedPosition, which unchecks the
            // previously picked one.
            purposesOptionsAdapter.notifyDataSetChanged()
        }
    }
}
