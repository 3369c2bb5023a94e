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
    // This nested graph is entered as Screen.InAppPurchase and opens on the product list.
    navigation<Screen.InAppPurchase>(startDestination = Screen.ProductList) {
        composable<Screen.ProductList> {
            // CountrySelection, TVMorePlans and TermsConditions are navigated to by type. Any not
            // declared in this graph must be registered in the host graph, or navigate throws.
            ProductListRoute(
                selectCountry = {
                    navController.navigate(Screen.CountrySelection)
                },
                onOpenTVMorePlans = {
                    navController.navigate(Screen.TVMorePlans)
                },
                onOpenTermsConditions = {
                    navController.navigate(Screen.TermsConditions)
                },
                onBack
            )
        }

        // Unlike the product list, this route is given no onBack callback.
        composable<Screen.TVMorePlans> {
            TVMorePlansRoute(
                selectCountry = {
                    navController.navigate(Screen.CountrySelection)
                },
                onOpenTermsConditions = {
                    navController.navigate(Screen.TermsConditions)
                }
            )
        }

        // Rebuilds the typed route from the back stack entry's arguments to recover collectiveIds.
        composable<ProductDetailRouteModel> { backStackEntry ->
            ProductDetailRoute(backStackEntry.toRoute<ProductDetailRouteModel>().collectiveIds, onBack)
        }
    }
}
