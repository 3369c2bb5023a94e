/*
 * Supplies this brand's ad settings as a stateless singleton, so every caller reads the same
 * constant strings.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.runtime.Immutable

import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface

@Immutable
internal object BrandAdConfig : BrandAdConfigInterface {
    override val applicationId: String = ""
    override val applicationName: String = ""
    override val linearStreamUrl: String = ""
}
