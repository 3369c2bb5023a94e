/*
 * Navigation icon dimensions for each device class. Mobile and tablet share 58 by 32 dp, while TV
 * uses a larger 102 by 42 dp.
 */
package rbak.dtv.foundation.android.models.brand

import rbak.dtv.foundation.android.interfaces.BrandNavIconInterface

object BrandNavIcon: BrandNavIconInterface {
    override val mobileSize: BrandIconSize = BrandIconSize(widthInDp = 58, heightInDp = 32)
    override val tabletSize: BrandIconSize = BrandIconSize(widthInDp = 58, heightInDp = 32)
    override val tvSize: BrandIconSize = BrandIconSize(widthInDp = 102, heightInDp = 42)
}
