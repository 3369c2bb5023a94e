// Stand-in for the consent SDK (served by no registry): the parameters of startSDK.
package com.lansano.otpublishers.headless.Public.DataModel

class OTSdkParams private constructor(val otuxParams: OTUXParams?) {
    class SdkParamsBuilder private constructor() {
        private var uxParams: OTUXParams? = null

        fun setOTUXParams(uxParams: OTUXParams): SdkParamsBuilder {
            this.uxParams = uxParams
            return this
        }

        fun build(): OTSdkParams = OTSdkParams(uxParams)

        companion object {
            @JvmStatic
            fun newInstance(): SdkParamsBuilder = SdkParamsBuilder()
        }
    }
}
