// Stand-in for the consent SDK (served by no registry): the item decoration of its TV vendor list,
// which sets the rows apart by a small gap.
package com.lansano.otpublishers.headless.UI.Helper

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.R

class VendorListItemHelper : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = view.resources.getDimensionPixelSize(R.dimen.ot_margin_small)
    }
}
