/*
 * Function object that takes a content id and opens its detail screen through navigateToDetail.
 */
package rbak.dtv.foundation.android.core

import androidx.navigation.NavController

internal class LoadedView16DetailRoute(private val navController: NavController) : (String) -> Unit {
    override operator fun invoke(id: String) = navController.navigateToDetail(id)
}
