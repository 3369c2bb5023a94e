/*
 * Registers a nested in-app purchase graph that starts at the product list. From the list, an item
 * opens its product detail keyed by that item's collectiveId, and the TV action opens more plans.
 * The plans screen pops back on a selection or on back. The list's sign-in back and its back both
 * go to the caller's onBack.
 */
package rbak.store.android.inapppurchase.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.toRoute
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailRoute
import rbak.store.android.inapppurchase.ui.productlist.ProductListRoute
import rbak.store.android.inapppurchase.ui.productlist.TVMorePlansRoute
import unnamed.ProductDetailRouteModel
import unnamed.Screen

fun NavGraphBuilder.manageInAppPurchase(navController: NavController, onBack: () -> Unit) {
    navigation<Screen.InAppPurchase>(startDestination = Screen.ProductList) {
        composable<Screen.ProductList> {
            // TVMorePlans and the product detail are navigated to by type; both are declared in
            // this graph.
            ProductListRoute(
                onItemClick = {
                    navController.navigate(ProductDetailRouteModel(listOf(it.collectiveId)))
                },
                onSignInGoBack = onBack,
                onTvAction = {
                    navController.navigate(Screen.TVMorePlans)
                },
                onBack
            )
        }

        // A chosen plan and back both return to the product list.
        composable<Screen.TVMorePlans> {
            TVMorePlansRoute(
                onPlanSelected = {
                    navController.popBackStack()
                },
                onBack = {
                    navController.popBackStack()
                }
            )
        }

        // Rebuilds the typed route from the back stack entry and wraps its id list once more, so
        // one clicked item with id "a" gives [["a"]].
        composable<ProductDetailRouteModel> { backStackEntry ->
            ProductDetailRoute(listOf(backStackEntry.toRoute<ProductDetailRouteModel>().collectiveIdList), onBack)
        }
    }
}
