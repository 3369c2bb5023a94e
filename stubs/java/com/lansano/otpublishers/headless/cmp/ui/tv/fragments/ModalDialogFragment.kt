// Stand-in for the consent SDK (served by no registry): the sheet that shows a vendor's privacy notice
// on TV as a QR code of its URL, with the notice's text, so the user can open it on a phone.
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty

class ModalDialogFragment : BottomSheetDialogFragment() {
    var policyUrl: String? = null
    var policyText: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val panel = ConsentPanel(requireContext(), policyText.orEmpty(), policyUrl.orEmpty())
        val url = policyUrl
        if (!url.isNullOrEmpty()) {
            val size = 256
            val matrix = QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size)
            val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            panel.root.addView(ImageView(requireContext()).apply { setImageBitmap(bitmap) })
        }
        return panel.root
    }

    companion object {
        /** The preference center's look, shared by every sheet. */
        @JvmStatic
        var uiProperty: PcUIProperty? = null
    }
}
