// Stand-in for the consent SDK (served by no registry): the list of the consent purposes page, one row
// per purpose: its name and its options (UcpPurposesOptionsAdapter).
package com.lansano.otpublishers.headless.cmp.ucp.ui.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.PurposeUiCallback
import com.lansano.otpublishers.headless.UI.UIProperty.UcUiProperty

class PurposeGroupAdapter(
    private val context: Context,
    uiProperty: UcUiProperty?,
    private val callback: PurposeUiCallback,
    private val consentHelper: ConsentHelper,
) : RecyclerView.Adapter<PurposeGroupAdapter.PurposeRow>() {
    private val purposes: List<UcUiProperty.Purpose> = uiProperty?.purposes.orEmpty()

    class PurposeRow(val root: LinearLayout, val name: TextView, val options: RecyclerView) : RecyclerView.ViewHolder(root)

    override fun getItemCount(): Int = purposes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurposeRow {
        val root = LinearLayout(parent.context).apply { orientation = LinearLayout.VERTICAL }
        val name = TextView(parent.context)
        val options = RecyclerView(parent.context).apply { layoutManager = LinearLayoutManager(parent.context) }
        root.addView(name)
        root.addView(options)
        return PurposeRow(root, name, options)
    }

    override fun onBindViewHolder(holder: PurposeRow, position: Int) {
        val purpose = purposes[position]
        holder.name.text = purpose.name
        holder.options.adapter = UcpPurposesOptionsAdapter(purpose.options, purpose.displayType, consentHelper, true)
    }
}
