// Stand-in for the consent SDK (served by no registry): how the host styles the consent screens
// (typefaces by name, the preference center logo).
package com.lansano.otpublishers.headless.Public.DataModel

import android.graphics.Typeface
import android.graphics.drawable.Drawable

class OTConfiguration private constructor(builder: OTConfigurationBuilder) {
    private val typefaces: Map<String, Typeface> = HashMap(builder.typefaces)
    private val pcLogo: Drawable? = builder.pcLogo

    fun getOtTypeFaceMap(): Map<String, Typeface> = typefaces

    fun getPcLogo(): Drawable? = pcLogo

    class OTConfigurationBuilder private constructor() {
        internal val typefaces = HashMap<String, Typeface>()
        internal var pcLogo: Drawable? = null

        fun addOTTypeFace(otTypeFaceKey: String, typeface: Typeface): OTConfigurationBuilder {
            typefaces[otTypeFaceKey] = typeface
            return this
        }

        fun build(): OTConfiguration = OTConfiguration(this)

        companion object {
            @JvmStatic
            fun newInstance(): OTConfigurationBuilder = OTConfigurationBuilder()
        }
    }
}
