/*
 * Contract yielding a possibly null Google ad URL stream for a product and the player's mute
 * state.
 */
package rbak.dtv.foundation.android.ads

import kotlinx.coroutines.flow.Flow
import unnamed.ProductModel

interface AdUrlProviderInterface {
    fun getGoogleAdUrl(productModel: ProductModel, isPlayerMuted: Boolean): Flow<String?>
}
