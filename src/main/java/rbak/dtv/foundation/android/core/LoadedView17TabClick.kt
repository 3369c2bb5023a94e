/*
 * Function object that passes a clicked tab index to popBackToMainView, returning to the main
 * view.
 */
package rbak.dtv.foundation.android.core

import androidx.navigation.NavController

internal class LoadedView17TabClick(private val navController: NavController) : (Int) -> Unit {
    override operator fun invoke(it: Int) = navController.popBackToMainView(it)
}
