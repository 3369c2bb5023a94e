package rbak.account.ui.countryOfResidence

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable

fun NavGraphBuilder.changeCountry(
    navController: NavHostController,
) {
    composable<CountryType.CountryListScreen> {
        CountryListScreenRoute(
            onBack = { navController.popBackStack() },
            onCountrySelected = { navController.navigate(CountryType.CountryConsentScreen) }
        )
    }

    // Pushed above the list, so its onBack pops back to the list rather than leaving the flow.
    composable<CountryType.CountryConsentScreen> {
        CountryConsentScreenRoute(
            onBack = { navController.popBackStack() },
            onContinue = { navController.navigate(results.CountryConsentResultScreenResult) }
        )
    }
}
