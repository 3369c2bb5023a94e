// Stand-in for the consent SDK (served by no registry): state the TV consent screens share.
package com.lansano.otpublishers.headless.UI.TVUI.datautils

import android.content.Context

class TvDataStore private constructor() {
    /** 0 while the banner opened the consent dialog, another value for the preference center. */
    var screenMode: Int = 0

    companion object {
        private val instance = TvDataStore()

        @JvmStatic
        fun getInstance(): TvDataStore = instance

        @JvmStatic
        fun loadUIData(context: Context): TvDataStore = instance
    }
}
