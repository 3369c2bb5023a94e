/*
 * Function object that opens the account screen through the held NavController.
 */
package rbak.dtv.foundation.android.core

import androidx.navigation.NavController

internal class LoadedView16AccountRoute(private val navController: NavController) : () -> Unit {
    override operator fun invoke() = navController.navigateToAccount()
}
