package com.syrabex.epg.interfaces

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.syrabex.epg.model.network.Listings
import java.util.Date

interface EPGCommonLayoutListener {
    /**
     * Every argument except the layout and type is nullable, so implementations must handle a
     * missing listener, listing, date or activity.
     */
    fun getLayout(
        epgCommonLayout: LinearLayout, type: String, epgPageNoProgramBtnListener: View.OnClickListener?, show: Boolean, listings: Listings?, currentDate: Date?, epgActivity: FragmentActivity?)
}
