package com.syrabex.epg.interfaces

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EPGCommonLayoutListener {
    /**
     * The listener, listing and activity are nullable, so implementations must handle them
     * missing; the layout, type and date are always given.
     */
    fun getLayout(
        epgCommonLayout: LinearLayout, type: String, epgPageNoProgramBtnListener: View.OnClickListener?, show: Boolean, listings: Listings?, currentDate: Date, epgActivity: FragmentActivity?)
}
