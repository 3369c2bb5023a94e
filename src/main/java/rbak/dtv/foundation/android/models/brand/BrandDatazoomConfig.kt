/*
 * Supplies one fixed app name through BrandDatazoomConfigInterface on a singleton object.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandDatazoomConfigInterface

@Immutable
internal object BrandDatazoomConfig : BrandDatazoomConfigInterface {
    override val appName: String = "Default app"
}
