// Stand-in for the consent SDK (served by no registry): the host's UI parameters (theme override
// and a JSON document of UI settings).
package com.lansano.otpublishers.headless.Public.DataModel

import org.json.JSONObject

class OTUXParams private constructor(val otSdkTheme: String?, val uxParams: JSONObject?) {
    class OTUXParamsBuilder private constructor() {
        private var theme: String? = null
        private var params: JSONObject? = null

        fun setOTSDKTheme(theme: String): OTUXParamsBuilder {
            this.theme = theme
            return this
        }

        fun setUXParams(params: JSONObject): OTUXParamsBuilder {
            this.params = params
            return this
        }

        fun build(): OTUXParams = OTUXParams(theme, params)

        companion object {
            @JvmStatic
            fun newInstance(): OTUXParamsBuilder = OTUXParamsBuilder()
        }
    }
}
