/*
 * Function object that calls navigateToAccount on the held NavController; invoke keeps operator
 * status from its supertype.
 */
package rbak.dtv.foundation.android.core

import androidx.navigation.NavController

internal class LoadedView4AccountRoute(private val navController: NavController) : () -> Unit {
    override fun invoke() = navController.navigateToAccount()
}
