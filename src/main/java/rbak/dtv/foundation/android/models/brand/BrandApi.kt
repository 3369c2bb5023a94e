/*
 * Holds the fixed API namespace and config suffix strings on a data object, whose toString prints
 * just its name.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandApiInterface

@Immutable
internal data object BrandApi : BrandApiInterface {
    override val namespace: String = "rbtv"
    override val configSuffix: String = "v2"
}
