/*
 * Function object that opens the EPG detail screen by passing the product and the
 * isEpgPrimaryImage flag unchanged to navigateToEpgDetail.
 */
package rbak.dtv.foundation.android.core

import androidx.navigation.NavController
import unnamed.ProductModel

internal class LoadedView4EpgDetailRoute(private val navController: NavController) :
    (ProductModel, Boolean) -> Unit {
    override fun invoke(product: ProductModel, isEpgPrimaryImage: Boolean) {
        navController.navigateToEpgDetail(product, isEpgPrimaryImage)
    }
}
